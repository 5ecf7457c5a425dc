package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Page asking the user to download and install the app manually. Devices or builds below Android P
 * are forwarded straight to MainActivity.
 */
public class UpdateAplikasiActivity extends Activity {
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	static final String folder_internal = "/sdcard/.Temp/";
	
	private Button btnHome, btnPlay, btnAbout;
	
	//variabel update apps
	TextView txtIsi;
	private ProgressDialog mProgressDialog;	
    
  //Banner & Interstitial
  private AdView adView;
  
  private InterstitialAd interstitial;
  
  //Vibrator variable
	Vibrator mVibrator;
	
	//MediaPlayer variabel
	MediaPlayer mPlayer;
	
	private Context context;
	int targetSdkVersion;
	int version;
	
    //-------------------------------------------------------------------------------------------------------
    //isi link download
    String url = "https://apps-site.example/download/TvIndonesiaPro.apk";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_aplikasi);
        
        //banner ads
        String AD_UNIT_ID = "";
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// An empty string is used when the banner id preference is unset.
		AD_UNIT_ID = sp.getString("sADMOBBANNER", "");
		
		//ADS ID
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(sp.getString("sADMOBINTER", ""));
		
		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.iklan);
		layout.addView(adView);
		
		// Create an ad request. Check logcat output for the hashed device id to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		
		//INTERSTITIAL LOAD
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			    Random generator = new Random();
			  	int n = 3;
			  	// The random value is discarded, so this listener never shows the interstitial.
			  	generator.nextInt(n);
			}
		});
        //end banner ads
        
        version = Build.VERSION.SDK_INT;
	    // Reads the target SDK this app was built for, not the device version.
	    targetSdkVersion = getApplicationContext().getApplicationInfo().targetSdkVersion;
        
		//update apps
		txtIsi = (TextView)findViewById(R.id.txtIsi);
        
		// finish() does not return from onCreate. On a forwarded device the rest of onCreate still
		// runs on the finishing activity.
		cekVersiAndroid();
		
		txtIsi.setText("Perangkat anda tidak mendukung, harap tekan tombol download dan instal aplikasi secara manual.\n\nOur Website: www.apps-site.example");
        //end update apps
        
        //Initiate Vibrator
        mVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        //button listener
        addListenerOnButton();        
        
    }
    
  	// function banner interstitial
  	public void displayInterstitial() {
  		if (interstitial.isLoaded()) {
  			interstitial.show();
  		}
  	}//end banner interstitial
    
    public void addListenerOnButton() {
    	//button listeners
	    btnHome = (Button) findViewById(R.id.btnHome);
	    btnPlay = (Button) findViewById(R.id.btnPlay);
	    btnAbout = (Button) findViewById(R.id.btnAbout);
	     
		btnHome.setOnClickListener(new View.OnClickListener() { 
		@Override 
		public void onClick(final View view) {
				//stop sound
				stop();
				
				//klik start
    	    	klik();
    	    	
    	    	//pesan, open the download link
    	    	Toast.makeText(UpdateAplikasiActivity.this, "Silahkan download dan instal, melakukan pembaharuan", Toast.LENGTH_SHORT).show();
    	    	// Hands the APK link to whatever app handles ACTION_VIEW for it, usually a
    	    	// browser.
    	    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);   
		 } //end onClick
        });
		
		btnPlay.setOnClickListener(new View.OnClickListener() { 
		@Override 
		public void onClick(final View view) {
    	    	//klik start
    	    	klik();
        } //end onClick
       });
        
		// Restarts this same page and finishes the current instance, so only one stays on the
		// stack.
		btnAbout.setOnClickListener(new View.OnClickListener() { 
			@Override 
			public void onClick(final View view) {
					//stop sound
					stop();
				 
					//klik start
				   	klik();
				   	
					// reopen this page
					final Intent act1 = new Intent(view.getContext(), UpdateAplikasiActivity.class);
					startActivity(act1);
					finish();
			} // end onClick
           });
        
    }//end listener  
    
	private void cekVersiAndroid() {
		// Both branches forward alike. The page stays only when the device and the target SDK are
		// both at least P, API 28.
		if (version < Build.VERSION_CODES.P) {
			Intent online = new Intent(UpdateAplikasiActivity.this, MainActivity.class);
	      	startActivity(online);
	      	finish();
		}else if (targetSdkVersion < Build.VERSION_CODES.P) {
			Intent online = new Intent(UpdateAplikasiActivity.this, MainActivity.class);
	      	startActivity(online);
	      	finish();			
		}
	}//end cek versi	        
	
	// go back 
	@Override
	public void onBackPressed() {    
		// Unlike Request, back here just closes the page and returns to whatever is below it.
		finish();
	}//end go back	
	// end go back	  
	
    //-------------------------------------------------------------------------------------------------------
	//function klik
	private void klik(){
		//vibrator start
		mVibrator.vibrate(100);

		//memainkan file sound
		MediaPlayer mp1 = new MediaPlayer();
		
		////klip suara pilihan
		try {			
			// openFd only works for assets stored uncompressed in the APK, otherwise it throws and
			// the catch below runs.
			AssetFileDescriptor descriptor = getAssets().openFd("sound/button-on.mp3");
			mp1.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			// The descriptor may be closed as soon as setDataSource returns.
			descriptor.close();
			mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					// A new player is made on every tap, so each one releases itself when its clip
					// finishes.
					player.release();
				}
			});
			mp1.prepare();
			mp1.start();
			
	  } catch (Exception e) {
		  // Releases the player if opening, preparing or starting the clip fails.
		  mp1.release();
		  e.printStackTrace();
	  }
	    
	}//end function klik
	
	//-------------------------------------------------------------------------------------------------------
	//stop sound
	private void stop() {
		//mematikan sound background
		if(mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.stop();
		}
	    
	}//end function	    
    
}//end main classes
