/*
 * Lets the user edit four trigger phrases and three reply phrases, either by typing them or by
 * dictating into one chosen field with the platform speech recognizer, and stores them in default
 * shared preferences. Each goClicked handler saves the name of its target field under sREKAMDATA1
 * before rekam launches recognition. onActivityResult reads that key back to decide which EditText
 * receives the recognized text, so the preference is the shared state linking the click to the
 * later result callback. Two save buttons write one group of fields each and return to
 * MainActivity. A banner ad and an interstitial ad are loaded with unit IDs taken from the same
 * preferences.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class AsistenActivity extends Activity {
	private Button btnHome, btnPlay, btnAbout, btnSimpanSuaraMembaca, btnSimpanSuaraRespon;
	private InterstitialAd interstitial;
	private AdView adView;
    MediaPlayer mPlayer;
	/**
	 * These hold the first trigger phrase and the first reply phrase as loaded in onCreate, after
	 * their defaults have been applied.
	 */
	String smembaca1, srespon1; 
    EditText txtSuaraMembaca1, txtSuaraMembaca2, txtSuaraMembaca3, txtSuaraMembaca4;
    EditText txtSuaraRespon1, txtSuaraRespon2, txtSuaraRespon3;
    /**
     * All seven request codes equal 100, so the single case in onActivityResult handles every
     * recognition result. The target field is told apart by sREKAMDATA1, not by the request code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    private final int REQ_CODE_SPEECH_INPUT2 = 100;
    private final int REQ_CODE_SPEECH_INPUT3 = 100;
    private final int REQ_CODE_SPEECH_INPUT4 = 100;
    private final int REQ_CODE_SPEECH_RESPON1 = 100;
    private final int REQ_CODE_SPEECH_RESPON2 = 100;
    private final int REQ_CODE_SPEECH_RESPON3 = 100;
    
    Vibrator mVibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_asisten);
		
		 final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		 String AD_UNIT_ID = sp.getString("sADMOBBANNER", "");
		 
		 interstitial = new InterstitialAd(this);
		    // Insert the Ad Unit ID
		 interstitial.setAdUnitId(sp.getString("sADMOBINTER", ""));
		    
		 adView = new AdView(this);
		 adView.setAdSize(AdSize.BANNER);
		 adView.setAdUnitId(AD_UNIT_ID);

		 LinearLayout layout = (LinearLayout) findViewById(R.id.iklan);
		 layout.addView(adView);
		        // Initiate a generic request to load it with an ad
		 AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		 adView.loadAd(adRequest);
		 interstitial.loadAd(adRequest);

		 interstitial.setAdListener(new AdListener() {
			 public void onAdLoaded() {
				Random r = new Random();
				int peluang = r.nextInt(3);
			}
		 });
		 
		 // The fields must be looked up here, before the saved texts are put into them below and
		 // before any recognition result can arrive.
		 txtSuaraMembaca1 = (EditText) findViewById(R.id.txtSuaraMembaca1);
		 txtSuaraMembaca2 = (EditText) findViewById(R.id.txtSuaraMembaca2);
		 txtSuaraMembaca3 = (EditText) findViewById(R.id.txtSuaraMembaca3);
		 txtSuaraMembaca4 = (EditText) findViewById(R.id.txtSuaraMembaca4);   
		 txtSuaraRespon1 = (EditText) findViewById(R.id.txtSuaraRespon1);
		 txtSuaraRespon2 = (EditText) findViewById(R.id.txtSuaraRespon2);
		 txtSuaraRespon3 = (EditText) findViewById(R.id.txtSuaraRespon3);     
	    
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		addListenerOnButton(); 
		
		smembaca1 = sp.getString("sMEMBACA1", "");
		String smembaca2 = sp.getString("sMEMBACA2", "");
		String smembaca3 = sp.getString("sMEMBACA3", "");
		String smembaca4 = sp.getString("sMEMBACA4", "");

		// Only the first trigger phrase gets a default. On a fresh install field 1 shows "Tolong
		// bacakan" and fields 2 to 4 stay blank. The default is written to preferences only when
		// the save button is pressed.
		if (smembaca1.equals("")) {
			smembaca1 = "Tolong bacakan";
		}

		txtSuaraMembaca1.setText(smembaca1);
		txtSuaraMembaca2.setText(smembaca2);
		txtSuaraMembaca3.setText(smembaca3);
		txtSuaraMembaca4.setText(smembaca4);
		
		srespon1 = sp.getString("sRESPON1", "");
		String srespon2 = sp.getString("sRESPON2", "");
		String srespon3 = sp.getString("sRESPON3", "");
			
		// The same default rule applies to the replies: only the first one falls back to a fixed
		// sentence, and the other two stay empty.
		if (srespon1.equals("")) {
			srespon1 = "Ok deh, akan saya bacakan untuk master.";
		}

		txtSuaraRespon1.setText(srespon1);
		txtSuaraRespon2.setText(srespon2);
		txtSuaraRespon3.setText(srespon3);

	  }
	  
	  /**
	   * Each goClicked method takes a View, the signature that layout onClick attributes require.
	   * Each one saves its own field name and then starts recognition.
	   */
	  public void goClickedMembaca1(View v) {
	    	// savePreferences commits synchronously, so the target name is stored before the
	    	// recognizer opens and before onActivityResult reads it.
	    	savePreferences("sREKAMDATA1", "membaca1"); 
	    	rekam();  
	    }
	    
	    public void goClickedMembaca2(View v) {
	    	savePreferences("sREKAMDATA1", "membaca2"); 
	    	rekam();
	    }
	    public void goClickedMembaca3(View v) {
	    	savePreferences("sREKAMDATA1", "membaca3"); 
	    	rekam();
	    }
	    public void goClickedMembaca4(View v) {
	    	savePreferences("sREKAMDATA1", "membaca4"); 
	    	rekam();
	    }
	    
	    public void goClickedRespon1(View v) {
	    	savePreferences("sREKAMDATA1", "respon1"); 
	    	rekam();
	    }
	    
	    public void goClickedRespon2(View v) {
	    	savePreferences("sREKAMDATA1", "respon2");	
	    	rekam();
	    }
	    
	    public void goClickedRespon3(View v) {
	    	savePreferences("sREKAMDATA1", "respon3"); 
	    	rekam();
	    }
	    
	    /**
	     * Asks for free-form speech in the device's default locale and shows the speech_prompt
	     * string. If no activity can handle the intent, a short toast with speech_not_supported
	     * appears instead.
	     */
	    private void rekam() {
	    	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

			try {
				startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
			} catch (ActivityNotFoundException a) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.speech_not_supported),
						Toast.LENGTH_SHORT).show();
			}
	    }
	    
	    @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				// If recognition is cancelled or returns no data, nothing changes: every field
				// keeps its text and sREKAMDATA1 keeps its last value.
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(this);
					// which text field the last recording was started for
					String srekamdata1 = sp.getString("sREKAMDATA1", "");

					// Only the first entry of the returned list is used.
					String isiSuara = result.get(0);
					
					// For example, after goClickedRespon2 the stored value is "respon2", so the
					// text goes into txtSuaraRespon2. Any value not listed here leaves all fields
					// unchanged.
					if (srekamdata1.equals("membaca1")) {
						txtSuaraMembaca1.setText(isiSuara);
					}else if(srekamdata1.equals("membaca2")){
						txtSuaraMembaca2.setText(isiSuara);
					}else if(srekamdata1.equals("membaca3")){
						txtSuaraMembaca3.setText(isiSuara);
					}else if(srekamdata1.equals("membaca4")){
						txtSuaraMembaca4.setText(isiSuara);
					}else if(srekamdata1.equals("respon1")){
						txtSuaraRespon1.setText(isiSuara);
					}else if(srekamdata1.equals("respon2")){
						txtSuaraRespon2.setText(isiSuara);
					}else if(srekamdata1.equals("respon3")){
						txtSuaraRespon3.setText(isiSuara);
					}
				}
				break;
			}

			}
		}
	  
	  /**
	   * The interstitial appears only if its load has finished. Otherwise this call does nothing.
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
			btnSimpanSuaraMembaca = (Button) findViewById(R.id.btnSimpanSuaraMembaca);  
			btnSimpanSuaraRespon = (Button) findViewById(R.id.btnSimpanSuaraRespon); 
			
			btnHome.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					stop();
					klik();
					Intent act1 = new Intent(view.getContext(), MainActivity.class);
					startActivity(act1);
					finish();
				}
				

			});
			btnPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					klik();
				}

			});
			
			btnAbout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					stop();
					klik();
					// Restarts this screen and finishes the current one. Any typed or dictated
					// text that has not been saved is lost, because onCreate reloads the fields
					// from preferences.
					Intent act1 = new Intent(view.getContext(), AsistenActivity.class);
					startActivity(act1);
					finish();
				}

			});
			
			btnSimpanSuaraMembaca.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					stop();
					klik();
					
					// Fields are saved exactly as shown, empty strings included. A trigger field
					// cleared here reads back as "" on the next start, so only field 1 gets its
					// default text again.
					String membaca1 = txtSuaraMembaca1.getText().toString();
					String membaca2 = txtSuaraMembaca2.getText().toString();
					String membaca3 = txtSuaraMembaca3.getText().toString();
					String membaca4 = txtSuaraMembaca4.getText().toString();			
					
					// Each of these calls does its own commit, so four separate writes happen in
					// order.
					savePreferences("sMEMBACA1", membaca1);
					savePreferences("sMEMBACA2", membaca2);
					savePreferences("sMEMBACA3", membaca3);
					savePreferences("sMEMBACA4", membaca4);
					
					Toast.makeText(getApplication(), "Pengaturan Asisten pada mendengar berhasil diperbarui.", Toast.LENGTH_SHORT).show();
					// After saving, the user is sent to MainActivity and this screen is finished.
					Intent act1 = new Intent(view.getContext(), MainActivity.class);
					startActivity(act1);
					finish();
				}

			});
			
			btnSimpanSuaraRespon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					stop();
					klik();
					// Only the three reply fields are saved here; the trigger fields keep whatever
					// was last saved by the other button.
					String respon1 = txtSuaraRespon1.getText().toString();
					String respon2 = txtSuaraRespon2.getText().toString();
					String respon3 = txtSuaraRespon3.getText().toString();
					
					savePreferences("sRESPON1", respon1);
					savePreferences("sRESPON2", respon2);
					savePreferences("sRESPON3", respon3);
							
					Toast.makeText(getApplication(), "Pengaturan Asisten pada respon berhasil diperbarui.", Toast.LENGTH_SHORT).show();
					Intent act1 = new Intent(view.getContext(), MainActivity.class);
					startActivity(act1);
					finish();
				}

			});

		}
	  
	@Override
	public void onBackPressed() {
		// Back always leads to MainActivity and discards unsaved edits.
		Intent online = new Intent(AsistenActivity.this,MainActivity.class);
		startActivity(online);
		finish();
	}
	
	/**
	 * Writes one string with commit, which finishes writing before it returns. That is why callers
	 * can rely on the value right away, as rekam's result handling does with sREKAMDATA1.
	 */
	private void savePreferences(String key, String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	 /**
	  * Vibrates for 100 ms and plays the bundled click sound on a new MediaPlayer for each press.
	  * The player releases itself on completion, or is released at once if opening or preparing
	  * the asset throws.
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
	 /**
	  * Stops mPlayer only when it has been set and is currently playing. Otherwise this call does
	  * nothing.
	  */
	 private void stop() {
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			
		}	
	
}
