/*
 * Lets the user send a typed message to a remote endpoint, but only after a one-minute countdown,
 * and shows a banner ad and sometimes an interstitial. A shared preference flag "BisaKirim"
 * controls sending: onCreate sets it to "belum", the timer's finish sets it to "bisa", tungguWaktu
 * changes it to "habis" before starting the daftarAku task, and a failed post sets it back to
 * "bisa". A submit passes through goClickedSubmit (network check), CekIsiPesan (non-blank text)
 * and tungguWaktu (flag check) before daftarAku posts the message and reports the result. On
 * success the activity restarts itself, which resets the flag and the countdown.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Request extends Activity {
	
	/**
	 * Countdown length in milliseconds: 1 * 60 * 1000 = 60000, so the user waits one minute before
	 * a message may be sent.
	 */
	private final long startTime = 1 * 60 * 1000;
	/**
	 * Tick period of 1000 ms, so onTick refreshes the remaining-seconds label once per second.
	 */
	private final long interval = 1 * 1000;
	
	// send countdown
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    
	//Vibrator variable
	Vibrator mVibrator;
	
	// Progress Dialog
	ProgressDialog pDialog;
	
	/**
	 * Shared by every daftarAku run; its makeHttpRequest performs the POST and hands back the
	 * reply as a JSONObject.
	 */
	JSONParser jsonParser = new JSONParser();
	EditText editSearch;
	TextView txtWaktu;	
	private static String url = "http://android.request-server.example/ndroid-artikel-v3/module/home/kirim_request.php";
	
	// banner & interstitial
	private AdView adView;
	private InterstitialAd interstitial;

	private Button btnHome, btnAbout, btnShare;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_request);

		// ad unit ids from preferences
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Ad unit ids are read from default shared preferences and fall back to an empty string
		// when the keys are absent.
		String AD_UNIT_ID = sp.getString("sADMOBBANNER", "");
		String AD_INTER = sp.getString("sADMOBINTER", "");
		
		//ADS ID
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(AD_INTER);
		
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
				int n = 4;
				// nextInt(4) returns 0 to 3, and only n == 1 shows the ad, so about one load in
				// four displays the interstitial.
				n = generator.nextInt(n);
				if (n == 1){
					displayInterstitial();
				}
			}
		});
		
		// load view
		txtWaktu = (TextView) findViewById(R.id.txtWaktu);
		editSearch = (EditText) findViewById(R.id.editSearch);

		// Initiate Vibrator
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		//add data
		savePreferences("BisaKirim","belum");
		
		addListenerOnButton();
		open_timer();
	}
	
	// function banner interstitial
	public void displayInterstitial() {
		// show() is called only once the ad has finished loading; before that, this method does
		// nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
	public void addListenerOnButton() {
		// button listener home, about, share
		btnHome = (Button) findViewById(R.id.btnHome);
		btnAbout = (Button) findViewById(R.id.btnAbout);
		btnShare = (Button) findViewById(R.id.btnShare);
		
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// open main page
				final Intent act1 = new Intent(view.getContext(), MainActivity.class);
				startActivity(act1);
				// finish() closes this screen after the new activity starts, so Back from there
				// does not return here.
				finish();
			} // end onClick
		});

		btnAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// open about page
				final Intent act1 = new Intent(view.getContext(), AboutActivity.class);
				startActivity(act1);
				finish();
			} // end onClick
		});
					
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
			} // end onClick
		});
	}
	
	//mengirim data
	public void goClickedSubmit(View view){

		// cek koneksi
		ConnectivityManager connec = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sending proceeds when mobile or Wi-Fi reports CONNECTED or CONNECTING. Each
		// getNetworkInfo result is null-checked before getState() because a device may lack that
		// network type.
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
		|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
		|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
		|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

			CekIsiPesan();
			
		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
		|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {
			// Reached when either network is missing or DISCONNECTED. A state that matches neither
			// branch, such as both networks SUSPENDED, shows no toast at all.
			Context ct = getApplicationContext();
			LayoutInflater lt = getLayoutInflater();
			View customToastroot = lt.inflate(R.layout.mycustom_toast_red, null);
			TextView txt = (TextView) customToastroot.findViewById(R.id.textView1);
			txt.setText("Koneksi internet tidak tersedia");
			
			//toast
			Toast customtoast = new Toast(ct);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();	
			//toast	
		}
	}//end Clicked Submit

	private void CekIsiPesan() {
		// trim() makes whitespace-only input count as empty, so "   " gets the red failure toast
		// instead of being sent.
		if (editSearch.getText().toString().trim().length() > 0) {
			tungguWaktu();
		}
		else {
			Context ct = getApplicationContext();
			LayoutInflater lt = getLayoutInflater();
			View customToastroot = lt.inflate(R.layout.mycustom_toast_red, null);
			TextView txt = (TextView) customToastroot.findViewById(R.id.textView1);
			txt.setText("Permintaan gagal, isi pesan");
			
			//toast
			Toast customtoast = new Toast(ct);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();	
			//toast
		}//end if
	}

	private void tungguWaktu() {
		//cek bisa kirim berapa
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(Request.this);
		// The "" default covers a missing key. Like "belum", it falls into the final branch and
		// tells the user to wait.
		String sBisaKirim = pf.getString("BisaKirim", "");
		
		//tunggu kirim pesan
		if(sBisaKirim.equals("bisa")) {
			// The flag becomes "habis" before the task starts, so a second tap while the post is
			// in flight lands in the "habis" branch instead of sending twice.
			savePreferences("BisaKirim","habis");
		    // mengirim data
			new daftarAku().execute();
		}else if(sBisaKirim.equals("habis")) {
			Context ct = getApplicationContext();
			LayoutInflater lt = getLayoutInflater();
			View customToastroot = lt.inflate(R.layout.mycustom_toast, null);
			TextView txt = (TextView) customToastroot.findViewById(R.id.textView1);
			txt.setText("Permintaan anda segera diproses");
			
			//toast
			Toast customtoast = new Toast(ct);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();	
			//toast
		}else{
			Context ct = getApplicationContext();
			LayoutInflater lt = getLayoutInflater();
			View customToastroot = lt.inflate(R.layout.mycustom_toast_red, null);
			TextView txt = (TextView) customToastroot.findViewById(R.id.textView1);
			txt.setText("Silahkan tunggu waktu kirim pesan.");
			
			//toast
			Toast customtoast = new Toast(ct);
			customtoast.setView(customToastroot);
			customtoast.setGravity(Gravity.CENTER, 0, 0);
			customtoast.setDuration(Toast.LENGTH_LONG);
			customtoast.show();	
			//toast			
		}//end tunggu pesan
		//end cek bisa kirim
	}//end tungguWaktu

	/**
	 * Background Async Task that sends the request message
	 * */
	public class daftarAku extends AsyncTask<String, String, String> {
		/**
		 * Holds the server's "success" value. It stays null if the reply could not be read, and
		 * onPostExecute treats null as a failure.
		 */
		String success;
		
		/**
		 * Before starting background thread Show Progress Dialog 
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// progress dialog 
			pDialog = new ProgressDialog(Request.this); 
			pDialog.setMessage("Sedang mengirim pesan..."); 
			pDialog.setIndeterminate(false);
			pDialog.show();
			// end progress
		}

		/**
		 * Posting the message 
		 * */
		protected String doInBackground(String... args) {
			String streditIsi = editSearch.getText().toString();
			String strkategori = "tvindonesiapro3951";

			// Building Parameters 
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			nvp.add(new BasicNameValuePair("message1", streditIsi));
			nvp.add(new BasicNameValuePair("kategori", strkategori));

			// getting JSON Object via POST
			JSONObject object = jsonParser.makeHttpRequest(url, "POST", nvp);

			try {
				// If the returned object is null or has no "success" key, the exception is caught
				// here and success remains null.
				success = object.getString("success");
			}catch(Exception e) {
				// toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
					}
				});
			}

			// The return value is not used; onPostExecute reads the success field instead.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog  
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done 
			pDialog.dismiss();

			// Only the string "1" counts as sent. "2" and every other value, including null,
			// restore "bisa" so the user can retry without waiting for another countdown.
			if("1".equals(success)){
				// toast custom
				Context ct = getApplicationContext();
				LayoutInflater lt = getLayoutInflater();
				View customToastroot = lt.inflate(R.layout.mycustom_toast, null);
				TextView txt = (TextView) customToastroot.findViewById(R.id.textView1);
				txt.setText("Pesan berhasil dikirim");

				//toast
				Toast customtoast = new Toast(ct);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();	
				editSearch.setText("");
				// Restarting with the same intent runs onCreate again. That resets BisaKirim to
				// "belum" and starts a fresh one-minute countdown before the next send is allowed.
				Intent intent = getIntent();  
				finish();  
				startActivity(intent);
				//toast
			}else if("2".equals(success)){
				// toast custom
				Context ct = getApplicationContext();
				LayoutInflater lt = getLayoutInflater();
				View customToastroot = lt.inflate(R.layout.mycustom_toast, null);
				TextView txt = (TextView) customToastroot.findViewById(R.id.textView1);
				txt.setText("Permintaan gagal");

				//toast
				Toast customtoast = new Toast(ct);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();	
				//toast
				savePreferences("BisaKirim","bisa");
			}else{
				// toast custom
				Context ct = getApplicationContext();
				LayoutInflater lt = getLayoutInflater();
				View customToastroot = lt.inflate(R.layout.mycustom_toast, null);
				TextView txt = (TextView) customToastroot.findViewById(R.id.textView1);
				txt.setText("Permintaan gagal");

				//toast
				Toast customtoast = new Toast(ct);
				customtoast.setView(customToastroot);
				customtoast.setGravity(Gravity.CENTER, 0, 0);
				customtoast.setDuration(Toast.LENGTH_LONG);
				customtoast.show();	
				//toast
				savePreferences("BisaKirim","bisa");
			}
		}
	}
	//end kirim data

	private  void open_timer() {
		// Called once from onCreate, so countDownTimer is already non-null when onDestroy cancels
		// it.
		countDownTimer = new MyCountDownTimer(startTime, interval);
        countDownTimer.start();
        timerHasStarted = true;
	}
	
	private void tutup_timer() {
		countDownTimer.cancel();
	}//end timer

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, so a destroyed instance never writes
		// "bisa" into the shared flag or updates its views afterwards.
		tutup_timer();
		super.onDestroy();
	}
	
	// allow sending and hide the countdown text
	private void habis_waktu(){
		
		//text area
		txtWaktu = (TextView) findViewById(R.id.txtWaktu);
		// After a fresh start, this is the step that moves the flag from "belum" to "bisa" and
		// enables sending.
		savePreferences("BisaKirim","bisa");
		
		//hide
		txtWaktu.setVisibility(View.GONE);
	}

	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// clear the countdown text
			TextView txt2 = (TextView) findViewById(R.id.txtWaktu);
			txt2.setText("");
			
			habis_waktu();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			TextView txt2 = (TextView) findViewById(R.id.txtWaktu);
			// Integer division truncates the remaining time, e.g. 59400 ms remaining is shown as
			// 59.
			txt2.setText("Waktu Kirim Pesan: "+millisUntilFinished / 1000);
		}
    }//end CountDownTimer
	
	//save shared preference
	private void savePreferences(String key, String value) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit() writes the change to storage on the calling thread before returning.
		editor.commit();		
	}//end savePreferences	
	
	// go back 
	@Override
	public void onBackPressed() {    
		// go to main page
		Intent online = new Intent(Request.this, MainActivity.class);
		// Back always opens MainActivity and closes this screen, instead of returning to whatever
		// screen launched it.
		startActivity(online);
		finish();
	}//end go back	
	// end go back
	
}
