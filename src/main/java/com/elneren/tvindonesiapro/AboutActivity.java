/*
 * Shows the about screen with a banner ad and an interstitial ad, plus a row of navigation
 * buttons. onCreate reads both ad unit IDs from default shared preferences, loads both ads with
 * one shared request, then wires the buttons through addListenerOnButton. Most buttons start
 * another activity and then finish this one, so this screen is not left underneath it. Most
 * presses also give feedback through klik, which vibrates and plays a click sound.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AboutActivity extends Activity {
	private Button btnHome, btnPlay, btnAbout, btnAlbum;
	private InterstitialAd interstitial;
	private AdView adView;
    MediaPlayer mPlayer;
    Vibrator mVibrator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		
		 final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		 // The banner unit ID comes from the preference key sADMOBBANNER, and getString returns
		 // the empty string when that key has not been saved yet.
		 String AD_UNIT_ID = sp.getString("sADMOBBANNER", "");
		 
		 interstitial = new InterstitialAd(this);
		    // Insert the Ad Unit ID
		 interstitial.setAdUnitId(sp.getString("sADMOBINTER", ""));
		    
		 adView = new AdView(this);
		 adView.setAdSize(AdSize.BANNER);
		 adView.setAdUnitId(AD_UNIT_ID);

		 // The banner is added to the container with id iklan at runtime. If the layout lacks that
		 // id, findViewById returns null and addView throws.
		 LinearLayout layout = (LinearLayout) findViewById(R.id.iklan);
		 layout.addView(adView);
		        // Initiate a generic request to load it with an ad
		 AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		 adView.loadAd(adRequest);
		 // One request object is reused for both the banner and the interstitial load.
		 interstitial.loadAd(adRequest);

		 interstitial.setAdListener(new AdListener() {
			 public void onAdLoaded() {
					Random r = new Random();
					int peluang = r.nextInt(3);
				}
		 });
	    
	    	mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    	addListenerOnButton();
	  }
	  /**
	   * Shows the interstitial only once its load has finished. Calling this earlier does nothing,
	   * so the ad is skipped rather than queued.
	   */
	  public void displayInterstitial() {
			  if (interstitial.isLoaded()) {
			        interstitial.show();
			    }
		}
	  	  
	  public void addListenerOnButton() {

			btnHome = (Button) findViewById(R.id.btnHome);
			btnPlay = (Button) findViewById(R.id.btnPlay);
			btnAbout = (Button) findViewById(R.id.btnAbout);
			btnAlbum = (Button) findViewById(R.id.btnAlbum);

			btnHome.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					stop();
					klik();
					Intent act1 = new Intent(view.getContext(), MainActivity.class);
					startActivity(act1);
					// Finishing after startActivity removes this screen, so Back from the home
					// screen does not return here.
					finish();
				}
				

			});
			btnPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					klik();
				}

			});
			btnAlbum.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Unlike the other navigation buttons, the album button neither calls stop nor
					// klik.
					Intent act1 =  new Intent(view.getContext(), DaftarAlbum.class);
					
					startActivity(act1);
					finish();
				}

			});
			
			btnAbout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					stop();
					klik();
					// Pressing About here starts a fresh copy of this same activity and finishes
					// the current one, which rebuilds and reloads both ads.
					Intent act1 = new Intent(view.getContext(), AboutActivity.class);
					startActivity(act1);
					finish();
				}

			});
			

		}
	  
	@Override
	public void onBackPressed() {
		// Back always opens MainActivity instead of popping to whatever screen came before.
		Intent online = new Intent(AboutActivity.this,MainActivity.class);
		startActivity(online);
		finish();
	}
	 /**
	  * Vibrates for 100 ms, then plays the bundled click sound through a new MediaPlayer created
	  * for each call. The player is released when playback completes, or immediately if opening or
	  * preparing the asset throws.
	  */
	 private void klik() {
	    	mVibrator.vibrate(100);

	        MediaPlayer mp = new MediaPlayer();
	  	 try {

	  		AssetFileDescriptor afd = getAssets().openFd("sound/button-on.mp3");
	  		
	  		mp.setDataSource(afd.getFileDescriptor(),
	  						afd.getStartOffset(),
	  						afd.getLength());
	  		afd.close();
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
	 private void stop() {
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			
		}	
	
}
