/*
 * Confirmation screen shown after an item is picked. It reads the ad unit IDs and the chosen
 * item's title, image address and other details from the default SharedPreferences, then shows a
 * banner ad, the title and the image. Agreeing opens SoundMp3Activity, while the Back button or
 * the system Back key returns to MainActivity. Both paths first stop any playing mPlayer, then
 * finish this screen so it does not remain in the back stack.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class PersetujuanActivity extends Activity {
	
	private Button btnBack,btnSetuju;
	private ImageView foto;
	public TextView songName;
	/**
	 * stop() checks this for null before use, so the buttons work even when no player was ever
	 * assigned.
	 */
	MediaPlayer mPlayer;
	Vibrator mVibrator;
	
	String namaFile,namaFiles,server;
	
	String sidalbum,sjudul,file2,skategori,sfoto,stanggal;
	
	private AdView adView;
	private InterstitialAd interstitial;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_persetujuan);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);  
		// These are the IDs MainActivity saved. If it never ran, both are empty strings.
		String AD_UNIT_ID = sp.getString("sADMOBBANNER", "");
		String AD_INTER = sp.getString("sADMOBINTER", "");
		//---------------------------ADMOB------------------------------// 
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_INTER);
		
		adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
    	
        LinearLayout layout = (LinearLayout)findViewById(R.id.iklan);
        layout.addView(adView);
        
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
        .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        interstitial.loadAd(adRequest);
        
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            
            	Random rand = new Random();
				 rand.nextInt(3);
            	
            }   
        });
        
        
        //---------------------------ADMOB------------------------------// 
        
        // data lagu yang dipilih diambil dari SharedPreferences
          sidalbum = sp.getString("sIDALBUM", "");
		  // A missing key yields an empty string, so the title shows blank rather than failing.
		  sjudul = sp.getString("sJUDUL", "");
		  file2 = sp.getString("sFILE", "");
		  server = sp.getString("sSERVER", "");
		  skategori = sp.getString("sKATEGORI", "");
		  sfoto = sp.getString("sFOTO", "");
		  stanggal = sp.getString("sTANGGAL", "");
        

		  foto = (ImageView)findViewById(R.id.foto);
	      int loader = R.drawable.icon;
	      ImageLoader imgLoader = new ImageLoader(getApplicationContext()); 
	      // sfoto is the image source, and R.drawable.icon is passed along with it as the loader
	      // resource.
	      imgLoader.DisplayImage(sfoto, loader, foto);
	      
        songName = (TextView) findViewById(R.id.songName); 
        songName.setText(sjudul);
        
        // klik uses this vibrator, so it must be set before addListenerOnButton makes the buttons
        // clickable.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);   
       	addListenerOnButton();
	}
	 
	
	
	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }
	
	
	public void addListenerOnButton() {
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSetuju = (Button) findViewById(R.id.btnSetuju);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View view) {
			   
				// Playback is stopped before the click sound and before the screen changes, so
				// nothing keeps playing from this screen.
				stop(); 
				klik(); 
				Intent act1 = new Intent(view.getContext(),MainActivity.class);
				startActivity(act1);
				finish();   
				  
			}

		});  
		
		btnSetuju.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View view) {
				
				stop();
				klik();
				
				// No extras are attached; the intent only names the target class.
				Intent act1 = new Intent(view.getContext(),SoundMp3Activity.class);
				
				startActivity(act1);
				finish(); 				
			} 

		});   
		
	}
	
 
//------------------------------TOMBOL BACK----------------------------------//
    @Override
    public void onBackPressed()  
    { 
    	// Back always opens a new MainActivity instead of returning to the previous stack entry,
    	// then finishes this screen.
    	Intent online = new Intent(this, MainActivity.class);
		startActivity(online); 
		finish();  
    }
//------------------------------TOMBOL BACK----------------------------------//
	
	//-------------------------------------SOUND KLIK-----------------------------------------//
	private void klik() {
		mVibrator.vibrate(100);  
   
		// A new player per click, released when playback completes or immediately if any step
		// throws.
		MediaPlayer mp = new MediaPlayer(); 

		 try {   
            AssetFileDescriptor descriptor = getAssets().openFd("sound/button-on.mp3");
            mp.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            mp.release();
            e.printStackTrace(); 
        }
	}
	//-------------------------------------SOUND KLIK-----------------------------------------//
	
	/**
     * Function to stop player
     * */
	private void stop() {
		// Stops only a non-null player that is currently playing. The player is not released here.
		if (mPlayer != null && mPlayer.isPlaying())  
			mPlayer.stop(); 
    } 
}
