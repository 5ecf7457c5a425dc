/*
 * Home screen. It saves the share text and ad unit IDs to the default SharedPreferences and shows
 * a banner ad and an interstitial ad. When a mobile or Wi-Fi network is connected or connecting,
 * it fetches the first page of album records in a background task. Each record's content is
 * encrypted and inserted into the local album database, and the totals it carries are stored as
 * preferences. When the task ends, the new-album label is refreshed from those preferences. Most
 * click handlers vibrate and play a click sound, then open another screen and finish this one.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
	// nama field JSON dari server
	private static final String TAG_GAMBAR = "gambar";
	private static final String TAG_ID_ALBUM = "id_album";
	private static final String TAG_ISI = "isi";
	private static final String TAG_KATEGORI = "kategori";
	private static final String TAG_NAMA = "nama";
	private static final String TAG_ROOM = "room";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_TANGGAL = "tanggal";
	/**
	 * total_album and total_kategori arrive on every record, but they are only kept as
	 * preferences, so the values that remain come from the last record.
	 */
	private static final String TAG_TOTAL_ALBUM = "total_album";
	private static final String TAG_TOTAL_KATEGORI = "total_kategori";
	private static final String TAG_VIEW = "view";
	
	// KONFIGURASI APLIKASI SILAHKAN DIGANTI BAGIAN INI... !!!
	private static String url_all_products = "http://api.tvapp.example/ndroid-artikel-v3/module/home/ambil_data.php";
	/**
	 * This text is stored as sSHARE on each onCreate, and kirimShare reads it back from there.
	 */
	private static String sharingapps = "Instal TV Indonesia Pro\nhttp://play.google.com/store/apps/details?id=com.elneren.tvindonesiapro";
	/**
	 * Saved under sADMOBBANNER and sADMOBINTER, so other screens such as PersetujuanActivity load
	 * ads with the same unit IDs.
	 */
	private static String iklan_admobbanner = "YOUR_ADMOB_BANNER_UNIT_ID";
	private static String iklan_admobinter = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	
	/**
	 * Copied when the class is initialized. Because iklan_admobbanner is declared above it, the
	 * copy already holds that value.
	 */
	private static final String AD_UNIT_ID = iklan_admobbanner;
	Intent intent;
	private AdView adView;
	private Button btnAbout;
	LinearLayout btnAlbum;
	private Button btnHome;
	private Button btnShare;
	private InterstitialAd interstitial;
	Vibrator mVibrator;
	/**
	 * Recreated by cekKoneksi before each fetch, so a repeated update does not add to the entries
	 * of an earlier one.
	 */
	ArrayList<HashMap<String, String>> noteList;
	ProgressDialog pDialog;
	TextView txtListNew;
	JSONParser jsonParser = new JSONParser();
	JSONParser jParser = new JSONParser();
	/**
	 * Written on the background thread by LoadAllNote and holds the array from the latest
	 * successful response.
	 */
	JSONArray room = null;
	int current_page = 1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// These writes come before any ad or navigation code, so screens opened later find the IDs
		// and share text even on the first run.
		savePreferences("sSHARE", sharingapps);
		savePreferences("sADMOBBANNER", iklan_admobbanner);
		savePreferences("sADMOBINTER", iklan_admobinter);
		//---------------------------ADMOB------------------------------// 
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(iklan_admobinter);
		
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
        // The same request object loads both the banner and the interstitial.
        interstitial.loadAd(adRequest);
        
        // nextInt(3) returns 0, 1 or 2, and only 1 shows the ad, so about one load in three is
        // displayed.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	// tampilkan interstitial kira-kira sekali dari tiga kali
            	if (new Random().nextInt(3) == 1) {
            		displayInterstitial();
            	}
            }   
        });
        //---------------------------ADMOB------------------------------// 
        
        txtListNew = (TextView) findViewById(R.id.txtListNew);
        btnAlbum = (LinearLayout) findViewById(R.id.btnAlbum);
        
        // klik uses this vibrator, so it must be set before any button can be clicked.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);   
       	addListenerOnButton();
       	// The fetch runs asynchronously, so setJumlahTerbaru first shows the count from a previous
       	// run. On a first run that count is an empty string, which gives "List New ()".
       	cekKoneksi();
       	setJumlahTerbaru();
	}
	
	// ambil data terbaru hanya jika ada koneksi mobile atau wifi
	private void cekKoneksi() {
		// True when mobile is CONNECTED or CONNECTING, or Wi-Fi is CONNECTING or CONNECTED.
		// getNetworkInfo returns null for a network type the device lacks, so each call is
		// null-checked before getState.
		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
			// A fresh list is made before each LoadAllNote run. The task adds one entry per record
			// it processes.
			noteList = new ArrayList<HashMap<String, String>>();
			new LoadAllNote().execute();
		}
	}
	
	/**
	 * Shows the interstitial only if loading has finished; otherwise the call does nothing.
	 */
	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }
	
	
	/**
	 * Looks up the three bottom buttons and wires them. Home has an empty handler, About replaces
	 * this screen, and Share opens the system chooser while staying here.
	 */
	public void addListenerOnButton() {
		btnHome = (Button) findViewById(R.id.btnHome);
		btnAbout = (Button) findViewById(R.id.btnAbout);
		btnShare = (Button) findViewById(R.id.btnShare);
		
		btnHome.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View view) {
			}

		});  
		
		btnAbout.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View view) {
				klik(); 
				Intent act1 = new Intent(view.getContext(),AboutActivity.class);
				startActivity(act1);
				// Finishing removes the home screen from the back stack, so Back from About will
				// not return here.
				finish();   
			}

		});  
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View view) {
				klik(); 
				kirimShare();
			}

		});  
	}
	
	public void goClickedGambar1(View view) {
		klik();
		Intent act1 = new Intent(view.getContext(),HomeOffline.class);
		startActivity(act1);
		finish();
	}
	
	public void goClickedGambar2(View view) {
		klik();
		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED)
				&& (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTING)
				&& (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTING)
				&& (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
			Intent act1 = new Intent(view.getContext(),DaftarAlbum.class);
			startActivity(act1);
			finish();
		} else {
			Intent act1 = new Intent(view.getContext(),DaftarAlbum.class);
			startActivity(act1);
			finish();
		}
	}
	
	// buka pengaturan aplikasi agar pengguna bisa memberi izin penyimpanan
	public void goClickedGambar3(View view) {
		// Unlike the other handlers this one does not call klik, and it does not finish, so the
		// home screen stays underneath the settings page.
		Toast.makeText(getApplication(),
				"Jika anda tidak bisa memutar suara, silahkan aktifkan izin penyimpanan terlebih dahulu.", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		// APPLICATION_DETAILS_SETTINGS expects a package: URI naming this app.
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}
	
	public void goClickedBookmark(View view) {
		klik();
		Intent act1 = new Intent(view.getContext(),DaftarBookmark.class);
		startActivity(act1);
		finish();
	}
	
	public void goClickedAlbum(View view) {
		klik();
		Intent act1 = new Intent(view.getContext(),HomeKategori.class);
		startActivity(act1);
		finish();
	}
	
	public void goClickedUpdate(View view) {
		klik();
		// Retries the fetch. Without a connection cekKoneksi starts nothing and no message is
		// shown.
		cekKoneksi();
	}
	
	public void goClickedSearch(View view) {
		klik();
		Intent act1 = new Intent(view.getContext(),DaftarAlbumPencarian.class);
		startActivity(act1);
		// The transition override must follow startActivity to apply to that launch.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_no_animation);
		finish();
	}
	
	public void goClickedRequest(View view) {
		klik();
		Intent act1 = new Intent(view.getContext(),Request.class);
		startActivity(act1);
		finish();
	}
	
	public void goClickedOffline(View view) {
		klik();
		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED)
				&& (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTING)
				&& (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTING)
				&& (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
			Intent act1 = new Intent(view.getContext(),DaftarAlbum.class);
			startActivity(act1);
			finish();
		} else {
			Intent act1 = new Intent(view.getContext(),DaftarAlbum.class);
			startActivity(act1);
			finish();
		}
	}
	
	public void goClickedTerakhirDiputar(View view) {
		klik();
		Intent act1 = new Intent(view.getContext(),DaftarTerakhirPutar.class);
		startActivity(act1);
		finish();
	}
	
	/**
	 * Once sTUTORIAL is "tutup", nextInt(4) gives 0–3 and only 1 shows the interstitial, a
	 * one-in-four chance. Otherwise nextInt(3) gives a one-in-three chance of showing the tutorial
	 * dialog.
	 */
	private void cekTutorial() {
		if (PreferenceManager.getDefaultSharedPreferences(this).getString("sTUTORIAL", "").equals("tutup")) {
			int pickedNumber = new Random().nextInt(4);
			if (pickedNumber == 1) {
				displayInterstitial();
			}
		} else {
			int pickedNumber = new Random().nextInt(3);
			if (pickedNumber == 1) {
				bukaTutorial();
			}
		}
	}
	
	private void bukaTutorial() {
		// The layout is inflated with no parent because the dialog supplies its own container.
		View promptView = LayoutInflater.from(this).inflate(R.layout.layout_tutorial1, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptView);
		LinearLayout btnTutup = (LinearLayout) promptView.findViewById(R.id.btnTutup);
		LinearLayout btnTutupPaksa = (LinearLayout) promptView.findViewById(R.id.btnTutupPaksa);
		final AlertDialog alert = alertDialogBuilder.create();
		alert.show();
		
		btnTutup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				alert.cancel();
			}
			
		});
		
		// buka halaman aplikasi di Play Store lalu jangan tampilkan tutorial lagi
		btnTutupPaksa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String myPackage = getPackageName();
				// The market: scheme opens this package's store page in an app that handles it.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackage));
				startActivity(i);
				alert.cancel();
				// Storing "tutup" moves cekTutorial to its interstitial branch, so the tutorial is
				// not offered again.
				savePreferences("sTUTORIAL", "tutup");
			}
			
		});
	}
	
	private void setJumlahTerbaru() {
		String totalalbum = PreferenceManager.getDefaultSharedPreferences(this).getString("sTOTALALBUM", "");
		// For example, a stored value of 12 shows "List New (12)".
		txtListNew.setText("List New (" + totalalbum + ")");
	}
	
	private void kirimShare() {
		// If sSHARE was never saved, the shared text is empty.
		String shareBody = PreferenceManager.getDefaultSharedPreferences(this).getString("sSHARE", "");
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	private void savePreferences(String key, String value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		// commit writes synchronously. LoadAllNote calls this from its background thread, so those
		// writes do not block the UI thread.
		edit.commit();
	}
	
	//-------------------------------------SOUND KLIK-----------------------------------------//
	private void klik() {
		mVibrator.vibrate(100);  
   
		// A new player is made per click. It is released when playback completes, or at once if
		// any step throws.
		MediaPlayer mp1 = new MediaPlayer(); 

		 try {   
            AssetFileDescriptor descriptor = getAssets().openFd("sound/button-on.mp3");
            mp1.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp1.prepare();
            mp1.start();
        } catch (Exception e) {
            mp1.release();
            e.printStackTrace(); 
        }
	}
	//-------------------------------------SOUND KLIK-----------------------------------------//
	
	// ambil data album terbaru dari server lalu simpan ke database lokal
	class LoadAllNote extends AsyncTask<String, String, String> {
		
		/**
		 * Builds a cancelable progress dialog and stores it in the shared pDialog field.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Sedang mengambil data...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
		}
		
		@Override
		protected String doInBackground(String... args) {
			// The query always asks for page 1 with the same fixed kategori value, so each update
			// fetches the same first page.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String strkategori = "tvindonesiapro3951";
			params.add(new BasicNameValuePair("kategori", strkategori));
			params.add(new BasicNameValuePair("page", "1"));
			JSONObject json = jParser.makeHttpRequest(url_all_products, "GET", params);
			Log.d("All Notes: ", json.toString());
			
			try {
				// Records are saved only when success is 1. Any other value returns null with
				// nothing stored. A missing field makes getString throw, which ends the loop, but
				// records already inserted remain.
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					room = json.getJSONArray(TAG_ROOM);
					for (int i = 0; i < room.length(); i++) {
						JSONObject c = room.getJSONObject(i);
						String id = c.getString(TAG_ID_ALBUM);
						String nama = c.getString(TAG_NAMA);
						String gambar = c.getString(TAG_GAMBAR);
						String kategori = c.getString(TAG_KATEGORI);
						String isi0 = c.getString(TAG_ISI);
						String tanggal = c.getString(TAG_TANGGAL);
						String view = c.getString(TAG_VIEW);
						String total_album = c.getString(TAG_TOTAL_ALBUM);
						String total_kategori = c.getString(TAG_TOTAL_KATEGORI);
						HashMap<String, String> map = new HashMap<String, String>();
						
						// These are overwritten on every iteration. With three records, the third
						// record's totals are what setJumlahTerbaru later shows.
						savePreferences("sTOTALALBUM", total_album);
						savePreferences("sTOTALKATEGORI", total_kategori);
						
						// isi disimpan dalam bentuk terenkripsi
						Encryption encryption = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER", "SALT_PLACEHOLDER", new byte[16]);
						// The encrypted text, not the raw isi0, is what gets inserted into the
						// database.
						String isi = encryption.encryptOrNull(isi0);
						
						// A new handler is created for each record, and every record becomes one
						// insertUserDetails call.
						DbAlbumHandler db = new DbAlbumHandler(MainActivity.this);
						db.insertUserDetails(id, nama, isi, kategori, view, tanggal, gambar);
						
						noteList.add(map);
					}
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String file_url) {
			// setJumlahTerbaru rereads sTOTALALBUM, which doInBackground has just written, so the
			// label shows the fetched total.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					setJumlahTerbaru();
				}
				
			});
		}
	}
}
