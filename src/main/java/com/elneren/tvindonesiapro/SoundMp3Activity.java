/*
 * Shows one story or audio item whose details come from the default SharedPreferences, reads its
 * text aloud with Indonesian text-to-speech in 200-character chunks, and lists related items from
 * a local album database. onCreate sets up banner and interstitial ads. initializeViews then loads
 * the current item, records it as recently played, contacts a view endpoint when online and fills
 * the content list. After that, the category and random lists are filled and a 200-second
 * countdown starts, refreshing the random list each time it ends. Tapping a related item writes
 * its fields back to the same preference keys and restarts this activity, so preferences are the
 * state shared between instances.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnInitListener so the TextToSpeech created in onCreate reports back to onInit, which
 * is where the play button gets enabled once the Indonesian voice is available.
 */
public class SoundMp3Activity extends Activity implements TextToSpeech.OnInitListener
{
	TextView menuListRandom;
	
	/**
	 * Request code passed to startActivityForResult by promptSpeechInput and matched in
	 * onActivityResult; the two must stay equal.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private TextToSpeech tts;
	ImageButton media_play,media_pause, bookmark, btnBack;
	String judul,isi,isi2,baca;
	
	private InterstitialAd interstitial;
	private AdView adView;
	private Context mContext;
	
	public TextView songName,songKategori,txtIsi2,duration;
	private WebView webView;
	ListView mListView,mListViewRandom;
	/**
	 * Current item fields loaded from preferences in initializeViews; sid holds the id of the last
	 * tapped list row.
	 */
	String server,namaFiles,namaFile,sfoto,sisi,sjudul,sidalbum,skategori,stanggal,sid;
	ProgressDialog pDialog;
	private ProgressDialog mProgressDialog;
	JSONParser jsonParser=new JSONParser();
	JSONParser jParser=new JSONParser();
	/**
	 * Filled by tambahView; created fresh in cekKoneksiPageView just before the task runs, so it
	 * is only non-null when a network was seen.
	 */
	ArrayList<HashMap<String, String>> noteList;
	private static String url_view = "http://articles.example/ndroid-artikel-v3/module/home/view.php";
	
	
	/**
	 * Written from tambahView's background thread with the server's room array.
	 */
	JSONArray room=null;
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_ROOM = "room";
	private ImageView foto;
	
	int  current_page = 1;
	
	private double timeElapsed = 0, finalTime = 0;
    private int forwardTime = 5000; 
    private int backwardTime = 5000; 
    private Handler durationHandler = new Handler();
	
	Intent intent;
	private SeekBar seekbar;
	Vibrator mVibrator;
	
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	
	/**
	 * Countdown length of 200 seconds, ticking every second; onTick shows the remaining whole
	 * seconds, e.g. 199999 ms left shows 199.
	 */
	private final long startTime = 200 * 1000;
    private final long interval = 1 * 1000;
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    
    
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_soundmp3);
		
		// Ad unit ids are read from preferences; a missing key passes the empty default to the ad
		// SDK.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		final String AD_UNIT_ID = sp.getString("sADMOBBANNER", "");
	    final String AD_INTER = sp.getString("sADMOBINTER", "");
	    
		interstitial = new InterstitialAd(SoundMp3Activity.this);
	    interstitial.setAdUnitId(AD_INTER);
		adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);

	    LinearLayout layout = (LinearLayout)findViewById(R.id.iklan);
	    layout.addView(adView);

	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
	        .build();

	    adView.loadAd(adRequest);
	    
	    // The same request built for the banner is reused for the interstitial.
	    interstitial.loadAd(adRequest);

	    interstitial.setAdListener(new AdListener() {
	        @Override
            public void onAdLoaded() {
	        	// nextInt(2) yields 0 or 1, so a loaded interstitial is shown on about half of the
	        	// loads.
	        	Random rand = new Random();
    		      int value = rand.nextInt(2);
    		      if (value == 1) 
    		      {
                      displayInterstitial();
    		      }
	        }
        });
	
		tts = new TextToSpeech(this, this);
		media_play = (ImageButton) findViewById(R.id.media_play);
		media_pause = (ImageButton) findViewById(R.id.media_pause);
		bookmark = (ImageButton) findViewById(R.id.bookmark);
		// initializeViews must run before bukaDatabaseAlbum because it fills skategori, the
		// category the album query filters on.
		initializeViews();
		bukaDatabaseAlbum();
		bukaDatabaseRandom();
		// Starts the countdown that tutup_timer cancels in onDestroy; countDownTimer is non-null
		// from here on.
		bukaDatabaseRandomTimer();
	}
	
	/**
	 * Bound from the layout; swaps to the pause button and queues the whole text for speech.
	 */
	public void play(View view) {
		
		media_pause.setVisibility(View.VISIBLE);
		media_play.setVisibility(View.GONE);
		speakOut();
		}
	
	/**
	 * tts.stop drops every queued chunk, and speakOut starts again from position 0, so play after
	 * pause restarts the text from the beginning.
	 */
	public void pause(View view) {
		
		media_pause.setVisibility(View.GONE);
		media_play.setVisibility(View.VISIBLE);
		tts.stop();
		}
	
	
	 @SuppressWarnings("deprecation")
	 public void initializeViews() {
		    
		    // These keys are written by the list click handlers before the activity is restarted;
		    // missing keys load as empty strings.
		    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		    sidalbum = sp.getString("sIDALBUM", "");
			sjudul = sp.getString("sJUDUL", "");
		    sisi = sp.getString("sISI", "");
		    server = sp.getString("sSERVER", "");
		    skategori = sp.getString("sKATEGORI", "");
		    sfoto = sp.getString("sFOTO", "");
		    stanggal = sp.getString("sTANGGAL", "");
		    
		    songName = (TextView) findViewById(R.id.songName);
		    songKategori = (TextView) findViewById(R.id.songKategori);
		    songName.setText(sjudul);
		    songKategori.setText(skategori+"");
		    foto = (ImageView)findViewById(R.id.foto);
		    // The app icon is the placeholder shown while ImageLoader fetches sfoto.
		    int loader = R.drawable.icon;
		    ImageLoader imgLoader = new ImageLoader(getApplicationContext());
		    imgLoader.DisplayImage(sfoto, loader, foto);
		    Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
		    foto.startAnimation(animation1);
		    
	
	
		    // Reads the same preference keys again, so it records the item just loaded into the
		    // recently played table.
		    tambahTerahirDiputar();
		    cekKoneksiPageView();
		    // bukaDatabase needs sidalbum, which was set above.
		    bukaDatabase();
		    playImageGif();
		    }
	 
	 

	
	 private void playImageGif()
	 {
		
		 webView = (WebView)findViewById(R.id.imgVisual);
	     webView.loadUrl("file:///android_asset/book.gif");
		 
	 }
	 
	 @SuppressWarnings("deprecation")
	private void cekKoneksiPageView()
	 {
			 ConnectivityManager connec =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			 // getNetworkInfo can return null when the device has no such network type, so each
			 // state check is guarded; since && binds tighter than ||, the test passes when mobile
			 // or Wi-Fi is connected or still connecting.
			 if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
			 connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==android.net.NetworkInfo.State.CONNECTING ||
			 connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==android.net.NetworkInfo.State.CONNECTING ||
			 connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==android.net.NetworkInfo.State.CONNECTED ) {

				 // noteList must exist before the task starts, since doInBackground appends to it.
				 noteList = new ArrayList<HashMap<String, String>>();
				 new tambahView().execute();
				 }
		 }
	 
	 private void bukaDatabaseRandomTimer()
	 {
		 
		 // Kept as a field; the timer callbacks look the view up again themselves.
		 menuListRandom = (TextView) findViewById(R.id.menuListRandom);
		 
		 open_timer();
		    
		 }

	 
	 
	     	 
	

		
		 
		 /**
		  * Plays the click sound, then saves the current item's fields as a bookmark row.
		  */
		 public void bookmark(View view) 
		 {
			 klik();
			 DbAlbumHandler  dbHandler    =  new  DbAlbumHandler(SoundMp3Activity.this);
		     dbHandler.insertBookmark (sidalbum,sjudul,sisi,skategori,stanggal,sfoto);
		     Toast.makeText(getApplication(), "Cerita berhasil di tambah ke daftar bookmark.", Toast.LENGTH_SHORT).show();
	
		}
		
		public void back(View view)
		{
			// Closes without the slide transition that onBackPressed applies.
			finish();
		}
		
		
		
		private void bukaDatabase()
		{
			// Looks up the content rows for the current album id; each row's isi value is what a
			// tap plays.
			String pencarian = sidalbum;
			DbAlbumHandler db = new DbAlbumHandler(SoundMp3Activity.this);
			ArrayList<HashMap<String, String>> userList = db.PencarianIsi(pencarian);
			ListView lv = (ListView) findViewById(R.id.lv_isi);
			String[] from = { "idalbum", "isi"};
			int[] to = { R.id.txtIDAlbum, R.id.txtIsi};
			SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), userList, R.layout.lv_isi_cerita, from, to);
			lv.setAdapter(adapter);
			this.mListView = (ListView)findViewById(R.id.lv_isi);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        public void onItemClick(AdapterView<?> parent, View view,
			            int position, long id) {
			      			      
			        // The tapped row's text view holds the isi value bound from the query, which
			        // becomes the item to play.
			        sisi = ((TextView) view.findViewById(R.id.txtIsi)).getText().toString();

					// Saved with commit before the player activity starts, so that activity can
					// read sISI.
					savePreferences("sISI", sisi);
					
					
					// Links starting with this prefix open in the web player; anything else goes
					// to the regular player.
					if (sisi.startsWith("http://www.dailymotion.com"))
					{
					Intent i = new Intent(SoundMp3Activity.this, PutarWebActivity.class);
					startActivity(i);
					}
					else
					{
					Intent i = new Intent(SoundMp3Activity.this, PutarActivity.class);
					startActivity(i);
					}
					
					}
			
			    });

			}
		
		
		
		
		private void bukaDatabaseAlbum()
		{
			
			DbAlbumHandler db = new DbAlbumHandler(SoundMp3Activity.this);
			// skategori comes from initializeViews, so this method must run after it.
			ArrayList<HashMap<String, String>> userList = db.AmbilAlbum(skategori);
			ListView lv = (ListView) findViewById(R.id.lv_countries);
			String[] from = { "gambar","id","idalbum","name","isi","kategori","view","gambar_path","tanggal"};
			int[] to = { R.id.thumbImage, R.id.txtID, R.id.txtIDAlbum, R.id.txtJudul, R.id.txtIsi, R.id.txtKeterangan , R.id.txtView ,R.id.gambar , R.id.txtTgl };
			SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), userList, R.layout.lv_bookmark, from, to);
			lv.setAdapter(adapter);

			// Each row's map gets its index under position, so ImageLoaderTask can find the row
			// again after its download.
			for(int i=0; i < adapter.getCount(); i++)
			{
				HashMap hm = (HashMap) adapter.getItem(i);
				String imgUrl = (String) hm.get("gambar_path");
				hm.put("gambar_path", imgUrl);
				hm.put("position", i);

				// One download task is started per row only when online; offline, the rows keep
				// whatever gambar value the query gave.
				ConnectivityManager connec =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
				connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==android.net.NetworkInfo.State.CONNECTING ||
				connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==android.net.NetworkInfo.State.CONNECTING ||
				connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==android.net.NetworkInfo.State.CONNECTED ) {

				ImageLoaderTask imageLoaderTask = new ImageLoaderTask();
				imageLoaderTask.execute(hm);
				}
			}
			    
			    
			// mListView ends up pointing at this category list, whose adapter
			// ImageLoaderTask.onPostExecute updates by position.
			this.mListView = (ListView)findViewById(R.id.lv_countries);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        public void onItemClick(AdapterView<?> parent, View view,
			            int position, long id) {
			      
					
					// Row values are read back from the bound text views, not from the adapter
					// data.
					sid = ((TextView) view.findViewById(R.id.txtID)).getText().toString();
					String sjudul = ((TextView) view.findViewById(R.id.txtJudul)).getText().toString();
					String sfoto = ((TextView) view.findViewById(R.id.gambar)).getText().toString();
					String sisi = ((TextView) view.findViewById(R.id.txtIsi)).getText().toString();
					String skategori = ((TextView) view.findViewById(R.id.txtKeterangan)).getText().toString();

					// sid is stored under both album keys; tambahDaftarOffline reads the download
					// key and tambahTerahirDiputar reads the other.
					savePreferences("sIDALBUMDOWNLOAD", sid);
					savePreferences("sIDALBUM", sid);
					// server is re-saved unchanged so the restarted activity reads the same value.
					savePreferences("sSERVER", server);
					savePreferences("sJUDUL", sjudul);
					savePreferences("sFOTO", sfoto);
					savePreferences("sISI", sisi);
					savePreferences("sKATEGORI", skategori);
					
					// Starting a fresh copy and finishing this one reloads every list for the
					// tapped item.
					Intent i = new Intent(SoundMp3Activity.this, SoundMp3Activity.class);
					startActivity(i);
					finish();
					
					
					}
			
			    });

			}
	 
			
		private void bukaDatabaseRandom()
		{
			DbAlbumHandler db = new DbAlbumHandler(SoundMp3Activity.this);
			// Fetches a random set of rows on each call; habis_waktu calls this again, which
			// replaces the adapter and click listener.
			ArrayList<HashMap<String, String>> userList = db.Get3UsersRandom();
			ListView lv = (ListView) findViewById(R.id.lv_random);
			String[] from = { "gambar","id","idalbum","name","isi","kategori" , "view" , "gambar_path" , "tanggal"};
			int[] to = { R.id.thumbImage, R.id.txtID, R.id.txtIDAlbum, R.id.txtJudul, R.id.txtIsi, R.id.txtKeterangan , R.id.txtView ,R.id.gambar , R.id.txtTgl };
			SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), userList, R.layout.lv_bookmark, from, to);
			lv.setAdapter(adapter);
			this.mListViewRandom = (ListView)findViewById(R.id.lv_random);
			mListViewRandom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        public void onItemClick(AdapterView<?> parent, View view,
			            int position, long id) {
			      
					
					sid = ((TextView) view.findViewById(R.id.txtID)).getText().toString();
					String sjudul = ((TextView) view.findViewById(R.id.txtJudul)).getText().toString();
					String sfoto = ((TextView) view.findViewById(R.id.gambar)).getText().toString();
					String sisi = ((TextView) view.findViewById(R.id.txtIsi)).getText().toString();
					String skategori = ((TextView) view.findViewById(R.id.txtKeterangan)).getText().toString();

					// Same keys as the category list handler, in a different order; commit is
					// synchronous, so the order does not matter to the restarted activity.
					savePreferences("sIDALBUM", sid);
					savePreferences("sSERVER", server);
					savePreferences("sJUDUL", sjudul);
					savePreferences("sFOTO", sfoto);
					savePreferences("sISI", sisi);
					savePreferences("sKATEGORI", skategori);
					savePreferences("sIDALBUMDOWNLOAD", sid);
					
					Intent i = new Intent(SoundMp3Activity.this, SoundMp3Activity.class);
					startActivity(i);
					finish();
					   
					}
			
			    });
			 
			}
		 
		 
		private void cekKoneksi()
		{
			 ConnectivityManager connec =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			 // Saves the current item to the offline list only when connected or connecting;
			 // otherwise it tells the user to turn on the network.
			 if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
			 connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==android.net.NetworkInfo.State.CONNECTING ||
			 connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==android.net.NetworkInfo.State.CONNECTING ||
			 connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==android.net.NetworkInfo.State.CONNECTED ) {

			 tambahDaftarOffline();
			 }
			 else
			 {
	        	 Toast.makeText(this.getApplication(),"Koneksi internet mati, hidupkan internet anda untuk mengambil data awal.", Toast.LENGTH_SHORT).show();	 
			 } 
			}
		 
		 /**
		  * Copies the current item's preference values, including sVIEW, into the recently played
		  * table.
		  */
		 private void tambahTerahirDiputar()
		    {
			 
			 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SoundMp3Activity.this);
		     String id = sp.getString("sIDALBUM", "");
		     String nama = sp.getString("sJUDUL", "");
		     String isi = sp.getString("sISI", "");
		     String kategori = sp.getString("sKATEGORI", "");
		     String gambar = sp.getString("sFOTO", "");
		     String tanggal = sp.getString("sTANGGAL", "");
		     String view = sp.getString("sVIEW", "");
			 DbAlbumHandler db = new DbAlbumHandler(SoundMp3Activity.this);
			 db.TambahTerahirDiputar(id,nama,isi,kategori,view,tanggal,gambar);
		     
		    }
				
		 private void tambahDaftarOffline()
		    {
			 
			 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SoundMp3Activity.this);
		     // Uses sIDALBUMDOWNLOAD, which the click handlers set to the same id as sIDALBUM.
		     String id = sp.getString("sIDALBUMDOWNLOAD", "");
		     String nama = sp.getString("sJUDUL", "");
		     String isi = sp.getString("sISI", "");
		     String kategori = sp.getString("sKATEGORI", "");
		     String gambar = sp.getString("sFOTO", "");
		     String tanggal = sp.getString("sTANGGAL", "");
		     String view = sp.getString("sVIEW", "");
			 DbAlbumHandler db = new DbAlbumHandler(SoundMp3Activity.this);
			 db.TambahDaftarOffline(id,nama,isi,kategori,view,tanggal,gambar);
		     
		    }
		 
		private void open_timer()
		    {
		      // Each call creates a new timer; habis_waktu calls this from onFinish, so one
		      // countdown follows another until onDestroy.
		      countDownTimer = new MyCountDownTimer(startTime, interval);
		      countDownTimer.start();
		      timerHasStarted = true;
		    }
		    
		private void tutup_timer()
		    {
		    	// countDownTimer is assigned in onCreate, so this relies on onCreate having
		    	// reached bukaDatabaseRandomTimer.
		    	countDownTimer.cancel();
		    }

		   private void habis_waktu()
		    {
		    	// Refreshes the random list and then restarts the countdown, so the refresh
		    	// repeats every 200 seconds.
		    	bukaDatabaseRandom();
		    	open_timer();
		    }
		 
		 
		 public  class MyCountDownTimer extends CountDownTimer
		    {
		      public MyCountDownTimer(long startTime, long interval)
		      {
		        super(startTime, interval);
		      }

		      @Override
		      public void onFinish()
		      {
		        // The label loses its seconds prefix when the countdown ends; the restarted
		        // timer's next tick puts it back.
		        TextView menuListRandom = (TextView) findViewById(R.id.menuListRandom);
		        menuListRandom.setText("Recomended Area :");
		        habis_waktu();
		      }

		      @Override
		      public void onTick(long millisUntilFinished)
		      {
		        TextView menuListRandom = (TextView) findViewById(R.id.menuListRandom);
		        // millisUntilFinished is integer-divided, so 5400 ms shows as 5.
		        menuListRandom.setText((millisUntilFinished / 1000) + " Recomended Area :");
		      }
		    }
		   
		   
public void displayInterstitial() {
		        // Called from onAdLoaded; the isLoaded check keeps show from running on an ad that
		        // is not ready.
		        if (interstitial.isLoaded()) {
		            interstitial.show();
		        }
		    }

		private void klik() {
			// A new MediaPlayer per click; it releases itself on completion, or in the catch if
			// the asset cannot be opened or prepared.
			MediaPlayer  mp1 = new MediaPlayer();
			try {
				 AssetFileDescriptor descriptor = getAssets().openFd("sound/button-ok.mp3");
				 mp1.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				 // The descriptor can be closed once setDataSource has taken the file.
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
		
		@Override
		 public void onBackPressed() {

		 // Stops speech before leaving, so queued chunks do not keep playing while the screen
		 // closes.
		 tts.stop();
		 overridePendingTransition( R.anim.slide_out_down, R.anim.slide_no_animation);
		 finish(); 
		 }
		
		/**
		 * commit writes synchronously, so values are stored before the next startActivity, and the
		 * new instance reads them in initializeViews.
		 */
		private void savePreferences(String key, String value) {
		    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		    SharedPreferences.Editor edit = sp.edit();
		    edit.putString(key, value);
		    edit.commit();
		}
		
		 @Override
		    public void onDestroy() {
		        // Don't forget to shutdown tts!
		 		
		        if (tts != null) {
		            tts.stop();
		            tts.shutdown();
		        }
		        // Stops the repeating countdown so its onFinish does not restart it after the
		        // activity is gone.
		        tutup_timer();
		        super.onDestroy();
		    }
		 
		 @Override
		    public void onInit(int status) {

		        // Sets the Indonesian locale; play is enabled only if the engine has data and
		        // support for it, otherwise only a log entry is written.
		        if (status == TextToSpeech.SUCCESS) {

		            int result = tts.setLanguage(new Locale("id", "ID"));

		            if (result == TextToSpeech.LANG_MISSING_DATA
		                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
		                Log.e("TTS", "Language is not supported");
		                
		            } 
		            else 
		            {
		            	
		            	media_play.setEnabled(true);
		            }

		        } else {
		            Log.e("TTS", "Initilization Failed");
		        }
		    }
		 
		 private void speakOut() {    
			 
			 
			 SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this); 
		     // The title is taken from the on-screen text while the body comes from preferences,
		     // so an sISI changed by a row tap is read with the current title.
		     String judul = songName.getText().toString();
		     String isi = sp.getString("sISI", "");
		     // Title and body are joined with a period separator; baca has at least those three
		     // characters, so it is never empty.
		     String baca = judul+" . "+isi;

		     
		     
		     int position=0;
	         int sizeOfChar=baca.length();
	         // substring from 0 to the full length yields the whole text.
	         String testStri=baca.substring(position, sizeOfChar);
	        
	         // next is the end index of the current chunk and j is its start.
	         int next =200; 
	         // Speaks the text in 200-char chunks; the last, shorter chunk ends the loop via the substring exception
	         for(int j=0;;j=j+200) 
	         {
	             try{
	            	Log.e("in loop",""+j);
	                 // For a 450-character text, chunks 0-200 and 200-400 are queued, then
	                 // substring(400,600) throws and the catch queues 400-450; for exactly 400
	                 // characters the catch queues an empty string.
	                 String temp =testStri.substring(j,next); 
	                 HashMap<String, String> params = new HashMap<String, String>();
	                 // Each chunk's text is its own utterance id, so identical chunks share an id.
	                 params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, temp);
	                 // QUEUE_ADD appends, so chunks play in order after anything already queued.
	                 tts.speak(temp, TextToSpeech.QUEUE_ADD,params);
	                
	                 next=next+200; 
	             }catch(Exception e)
	             {
	            	 
	            		String temp= testStri.substring(j,testStri.length());
			            tts.speak(temp,TextToSpeech.QUEUE_ADD, null);
	            	
	            	return; 
	             }
	            
	         }
		        
		        

		    }

		 
		 
			private void cekKafra()
			{
				// Opens the dialog unless sKAFRA is exactly "tutup"; a missing key reads as empty
				// and also opens it.
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SoundMp3Activity.this); 
				String sKAFRA = sp.getString("sKAFRA", "");
				if (sKAFRA.equals("tutup")) {
					
				}
				else
				{
				bukaKafra();
				return;
				}
			}
		 
			private void bukaKafra()
			{
				
				LayoutInflater li = LayoutInflater.from(SoundMp3Activity.this);
				View promptView = li.inflate(R.layout.layout_kafra, null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SoundMp3Activity.this);
				alertDialogBuilder.setView(promptView);
				
				ImageView imgKafra = (ImageView)promptView.findViewById(R.id.imgKafra);
				
				final AlertDialog alert = alertDialogBuilder.create();
				alert.show();
				
				// Tapping the image in the dialog starts speech recognition; the dialog is left
				// open.
				imgKafra.setOnClickListener(new View.OnClickListener() {
	                      public void onClick(View view) {	
	                    	  promptSpeechInput();
	                      }
				});
				
				
	      		
	      		}

			 private void promptSpeechInput() {
			        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			        // Free-form model in the device's default locale, with a prompt string from
			        // resources.
			        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
			        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
			        try {
			            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
			        } catch (ActivityNotFoundException e) {
			            // Devices with no recognizer activity get a toast instead of a crash.
			            Toast.makeText(getApplicationContext(),getString(R.string.speech_not_supported),Toast.LENGTH_SHORT).show();
			        }
			    }

			    @Override
			    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			        super.onActivityResult(requestCode, resultCode, data);

			        switch (requestCode) {
			        case REQ_CODE_SPEECH_INPUT: {
			            // Ignored unless the user completed recognition and data came back.
			            if (resultCode == RESULT_OK && null != data) {

			                ArrayList<String> result = data
			                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			                // The first entry is the recognizer's top match.
			                String isiSuara = result.get(0);
			                
			                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SoundMp3Activity.this);
			                // Four custom phrases from preferences join the fixed ones; matching
			                // is exact and case-sensitive.
			                String smembaca1 = sp.getString("sMEMBACA1", "");
			                String smembaca2 = sp.getString("sMEMBACA2", "");
			                String smembaca3 = sp.getString("sMEMBACA3", "");
			                String smembaca4 = sp.getString("sMEMBACA4", "");
			                
			               
			                	
			                if (isiSuara.equals("baca")
			                ||  isiSuara.equals("bacakan")
			                ||  isiSuara.equals(smembaca1)
			                ||  isiSuara.equals(smembaca2)
			                ||  isiSuara.equals(smembaca3)
			                ||  isiSuara.equals(smembaca4)
			                ||  isiSuara.equals("Tolong bacakan")
			                ||  isiSuara.equals("Tolong bacakan dong Sayang") )
			                {	
			                	// Both branches show the pause button and hide play.
			                	media_pause.setVisibility(View.VISIBLE);
			    				media_play.setVisibility(View.GONE);
			    				
			                }
			                else
			                {
			                	media_pause.setVisibility(View.VISIBLE);
			    				media_play.setVisibility(View.GONE);
			                }
			                	

			            }
			            break;
			        }

			        }
			    }
			    
			    private void bukaTV() 
		 		{
		    	}

			
			    private void petunjuk()
			    {
			    	// Shows the same layout the dialog uses as a long, centred toast.
			    	Context context = getApplicationContext();

					View customToastroot = getLayoutInflater().inflate(R.layout.layout_kafra, null);
					
					Toast customtoast = new Toast(context);
					customtoast.setView(customToastroot);
					customtoast.setGravity(Gravity.CENTER, 0, 0);
					customtoast.setDuration(Toast.LENGTH_LONG);
					customtoast.show();
			    }
			
		
	 /**
	  * Sends the current album id to the view endpoint in the background; on success 1 it appends
	  * one entry per room element to noteList.
	  */
	 class tambahView extends AsyncTask<String, String, String> {
			 @Override
	        protected void onPreExecute(){
	           super.onPreExecute();
	           pDialog = new ProgressDialog(SoundMp3Activity.this);
	           pDialog.setMessage("Sedang mengambil data...");
	           pDialog.setIndeterminate(false);
	           pDialog.setCancelable(true);
	          }

	          protected String doInBackground(String... args){
	              List<NameValuePair> params = new ArrayList<NameValuePair>();
	              // id carries the album id; kata1 carries a fixed key string.
	              params.add(new BasicNameValuePair("id", sidalbum));
	              String strkategori = "YOUR_APP_KEY";
	              params.add(new BasicNameValuePair("kata1", strkategori));
	              
	                 // The request runs on the worker thread, off the UI thread.
	                 JSONObject json1 = jParser.makeHttpRequest(url_view, "GET", params);
	                 Log.d("All Notes: ", json1.toString());
	              
					 try {
							int success = json1.getInt(TAG_SUCCESS);
							// Any other success value, or a missing key that throws JSONException,
							// leaves noteList unchanged.
							if (success == 1) {
								room = json1.getJSONArray(TAG_ROOM);
								for(int i = 0; i < room.length(); i++){
									JSONObject r = room.getJSONObject(i);
									// The maps are added empty, so noteList only records how many
									// rooms came back.
									HashMap<String, String> hmap = new HashMap<String, String>();
									noteList.add(hmap);	
								}
							}
					 } catch (JSONException e) {
							e.printStackTrace();
					 }  
				return null;
				
				} 

				protected void onPostExecute(String file_url){
				runOnUiThread(new Runnable() {
					public void run() {
						
						
						}
				});
				}
			}
		 /**
		  * Downloads one row's thumbnail, stores it as a PNG in the cache directory and hands its
		  * path back to the album adapter.
		  */
		 private class ImageLoaderTask extends AsyncTask<HashMap, Void, HashMap> {
		
	    	protected HashMap doInBackground(HashMap... hm) {

	    	String imgUrl = (String) hm[0].get("gambar_path");
	    	// position comes from bukaDatabaseAlbum and names both the cache file and the adapter
	    	// row.
	    	int position = (Integer) hm[0].get("position");

	    	HashMap map = null;
	    	URL myFileUrl = null;
	    	try {
	        myFileUrl = new URL(imgUrl);
	        HttpURLConnection urlConnection = (HttpURLConnection) myFileUrl
	                .openConnection();
	        urlConnection.connect();
	        InputStream iStream = urlConnection.getInputStream();

	        File cacheDirectory = getBaseContext().getCacheDir();
	        // File names are keyed by row position, e.g. row 3 writes wpta_3.png, so a later run
	        // overwrites the same file for that row.
	        File tmpFile = new File(cacheDirectory.getPath() + "/wpta_"
	                + position + ".png");
	        FileOutputStream fOutStream = new FileOutputStream(tmpFile);
	        // If decoding fails, decodeStream returns null and compress throws, so the catch
	        // leaves map null.
	        Bitmap b = BitmapFactory.decodeStream(iStream);
	        // The quality value is ignored for PNG, which is lossless.
	        b.compress(Bitmap.CompressFormat.PNG, 100, fOutStream);

	        fOutStream.flush();
	        fOutStream.close();
	        iStream.close();
	        urlConnection.disconnect();

	        // map is built only after the file is written and closed, so a non-null result always
	        // names a complete file.
	        map = new HashMap();
	        map.put("gambar", tmpFile.getPath());
	        map.put("position", position);

	    	} catch (Exception e) {
	        e.printStackTrace();
	    	}
	    	return map;
		}

	@SuppressWarnings("rawtypes")
	protected void onPostExecute(HashMap result) {
	// Null means the download or decode failed; the row keeps its original image.
	if (result == null) {
		return;
	}
	String path = (String) result.get("gambar");
	int position = (Integer) result.get("position");
	// mListView is the category list here, because bukaDatabaseAlbum set it after bukaDatabase and
	// nothing reassigns it later, so position indexes that adapter.
	SimpleAdapter adapter = (SimpleAdapter) mListView.getAdapter();
	HashMap hm = (HashMap) adapter.getItem(position);
	// Replacing gambar with the file path makes SimpleAdapter bind the thumbnail from that file on
	// the redraw that notifyDataSetChanged triggers.
	hm.put("gambar", path);
	adapter.notifyDataSetChanged();
	}

}

}
