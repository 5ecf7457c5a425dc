/*
 * Shows the rows returned by DbAlbumHandler.AmbilTerakhirDiputar one page at a time, plus a second
 * list filled by Get3UsersRandom, with a banner and an interstitial ad loaded above them. The
 * current page number lives in noHalaman. The paging handlers change it and rebuild the main list.
 * Later pages also start one ImageLoaderTask per row, which fetches a thumbnail into the cache
 * directory and patches it back into that row. Tapping a row in either list copies its hidden text
 * fields into default SharedPreferences through savePreferences and then opens
 * PersetujuanActivity.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import java.util.Random;

public class DaftarTerakhirPutar extends Activity{
	static final String namaFolder = "/.Temp/";
	static final String folder_internal = "/sdcard/.Temp/";
	/**
	 * Base address stored under sSERVER each time a row in either list is tapped.
	 */
	static final String server = "http://files.example/download/file-sound/"; 
	 // Progress Dialog
    private ProgressDialog mProgressDialog; 
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private static final int PERMISSION_REQUEST_CODE = 1;
    String namaFile,sid,sisi,sjudul2,sid2,sNama2;
    static final String type_file  = "";
    LinearLayout btnBack;	 TextView txtHalaman;
    private Button btnHome,btnAbout,btnShare;	   
    EditText editSearch;  Vibrator mVibrator;
    private ImageView foto2;
    /**
     * noHalaman is the 1-based page shown in mListView and is passed straight to
     * AmbilTerakhirDiputar. mListView is assigned only after the first bukaDatabase call in
     * onCreate.
     */
    ListView mListView,mListViewRandom; int noHalaman=1; String sidalbum; private Context mContext;
    private AdView adView; private InterstitialAd interstitial;	   

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_daftar_terakhirputar);
		
	 // Both ad unit ids come from default SharedPreferences, under sADMOBBANNER and sADMOBINTER.
	 String AD_UNIT_ID = PreferenceManager.getDefaultSharedPreferences(this).getString("sADMOBBANNER",""); 
	 interstitial = new InterstitialAd(DaftarTerakhirPutar.this);
	 interstitial.setAdUnitId(PreferenceManager.getDefaultSharedPreferences(this).getString("sADMOBINTER","")); 
	 adView = new AdView(this);
	 adView.setAdSize(AdSize.BANNER); 
	 adView.setAdUnitId(AD_UNIT_ID); 
   
	 // The banner is created in code and appended to the iklan container from the layout.
	 LinearLayout layout = (LinearLayout)findViewById(R.id.iklan);
	 
	 layout.addView(adView);
	  
	 AdRequest adRequest = new AdRequest.Builder()
     .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
     .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
     .build();
	 
	 // The same AdRequest is used for the banner and for the interstitial.
	 adView.loadAd(adRequest);  
//	 ketika sudah siap kita panggil loadAd dengan AdRequest nya.
	 interstitial.loadAd(adRequest);
	 interstitial.setAdListener(new AdListener() {
	     @Override
	     public void onAdLoaded() {
	     	Random rand = new Random();
                 // nextInt(4) returns 0 to 3, so only the value 1 shows the ad, about one load in
                 // four.
                 int showAd = rand.nextInt(4);

                  if (showAd==1) 
                  {
	         displayInterstitial();
                  }
	     	
	     }
	});
	 
	 btnBack=(LinearLayout)findViewById(R.id.btnBack);
	 txtHalaman=(TextView)findViewById(R.id.txtHalaman);  
	 editSearch=(EditText)findViewById(R.id.editSearch);
	 mVibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE); 	 
	 
	 addListenerOnButton();	  
	 // Both lists are filled before mListView is assigned below. Only the later paging calls start
	 // ImageLoaderTask, which reads mListView.
	 bukaDatabase(); 
	 bukaDatabaseRandom();
	 	 // When item selected on xml
     mListView = (ListView) findViewById(R.id.lv_countries);      
     mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
     @Override	
     public void onItemClick(AdapterView<?> parent, View view, int position, long id){
    
     // The row's values are read back from the views they were bound to. For example, sfoto comes
     // from the hidden gambar TextView, which holds the row's gambar_path.
     sid=((TextView) view.findViewById(R.id.txtID)).getText().toString();
     String sjudul=((TextView) view.findViewById(R.id.txtJudul)).getText().toString(); 
     String sfoto=((TextView) view.findViewById(R.id.gambar)).getText().toString();
     sisi=((TextView) view.findViewById(R.id.txtIsi)).getText().toString();
     String skategori=((TextView) view.findViewById(R.id.txtKeterangan)).getText().toString();
     String sview=((TextView) view.findViewById(R.id.txtView)).getText().toString();
     String stgl=((TextView) view.findViewById(R.id.txtTgl)).getText().toString();
     
     savePreferences("sIDALBUM", sid);
     savePreferences("sSERVER",server);
     savePreferences("sJUDUL", sjudul);
     savePreferences("sFOTO", sfoto);
     savePreferences("sISI", sisi);
     savePreferences("sKATEGORI", skategori);
     savePreferences("sTANGGAL", stgl);
     savePreferences("sVIEW", sview);
        
      	 // These preference keys are written with commit before the new activity starts. The
      	 // slide-up transition is applied only to launches from this list.
      	 Intent i=new Intent(DaftarTerakhirPutar.this,PersetujuanActivity.class);
      	 startActivity(i); 
      	 overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_animation);
        }
       }); 
	}//oncreate      
	/**
	 * Shows a toast only when neither the mobile nor the Wi-Fi network is connected or connecting.
	 * Because && binds tighter than ||, each null check guards its own getState call.
	 */
	private void cekKoneksi(){		  
	    ConnectivityManager connec;
	    connec=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		  if( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
		      connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING ||		      
		      connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
		      connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED )
	    {    	  
	    	 
	     }else{
	    	 Toast.makeText(getApplication(), "Koneksi internet mati, hidupkan internet anda untuk mengambil data awal.", Toast.LENGTH_SHORT).show();
	    	 
	  }  
	    
	} 
	/**
	 * Home and About both call finish, so this activity is not left on the back stack behind them.
	 */
	public void addListenerOnButton() {
    	
    	btnHome = (Button) findViewById(R.id.btnHome);
    	btnAbout = (Button) findViewById(R.id.btnAbout);
    	btnShare = (Button) findViewById(R.id.btnShare);
    	
    	btnHome.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View view) {
    			Intent act1;				
    			act1 = new Intent(view.getContext(),MainActivity.class);
    			startActivity(act1);
    			finish();    
    		}
    	});
    	btnAbout.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View view) {    		
             	Intent act1;				
    			act1 = new Intent(view.getContext(),AboutActivity.class);
    			startActivity(act1);  
    			finish();          			
    		}
    	});
    	
    	btnShare.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View view) {
   
         	  
    		}
    	});
       }
	
	/**
	 * The View argument is not read. The page count is the stored total divided by seven, rounded
	 * up. For example, sTOTALALBUM "15" gives ceil(2.14) = 3, so from page 1 the list moves to
	 * page 2 and shows " Page: 2/3". The default "0" gives 0 pages, so only the toast appears. A
	 * non-numeric value makes Integer.valueOf throw.
	 */
	public void goClickedLoadMore(View v){ 
		String stotalalbum0=PreferenceManager.getDefaultSharedPreferences(this).getString("sTOTALALBUM", "0");
		int stotalalbum=Integer.valueOf(stotalalbum0);	
	    int jumHalaman=(int) Math.ceil(stotalalbum/7.0) ;

	    if(noHalaman<jumHalaman){
        noHalaman=noHalaman+1; 
        bukaDatabaseLoadMore();
        txtHalaman.setText(" Page: "+noHalaman+"/"+jumHalaman);
	    }
	    else{
	     Toast.makeText(getApplication(), "Halaman habis", Toast.LENGTH_SHORT).show();   
	    }
    }
	
	/**
	 * The raw text is stored even when it is empty, and the search screen is started in place of
	 * this one.
	 */
	public void goClickedSearch(View v){ 
		 String editCari=editSearch.getText().toString();
	     savePreferences("sPENCARIAN", editCari);	    
	     Intent online=new Intent(this,DaftarAlbumPencarian.class);
		 startActivity(online);
	     finish();	     
	}
	
	public void goClickedLoadBack(View v){
	    // Pages never go below 1. Unlike the load-more label, this label shows only the current
	    // page number.
	    if(noHalaman==1){
	     Toast.makeText(getApplication(), "Halaman awal", Toast.LENGTH_SHORT).show();   
	    }else{
		    noHalaman=noHalaman-1;
		    bukaDatabaseLoadMore();
		    txtHalaman.setText("Page: "+noHalaman);
	    }
	    
		}  
	/**
	 * Builds the first page. SimpleAdapter binds from[i] into to[i], so gambar goes to the
	 * thumbnail image and gambar_path goes to a hidden TextView read on click. This version starts
	 * no image downloads.
	 */
	private void bukaDatabase(){
		        DbAlbumHandler db = new DbAlbumHandler(this);
		        ArrayList<HashMap<String, String>> userList =  db.AmbilTerakhirDiputar(noHalaman);
		 
		        ListView lv = (ListView) findViewById(R.id.lv_countries);
		 
		        String[] from = new String[] {"gambar", "id", "idalbum", "name", "isi", "kategori", "view","gambar_path","tanggal"};
		        int[] to = new int[] { R.id.thumbImage, R.id.txtID, R.id.txtIDAlbum, R.id.txtJudul, R.id.txtIsi, R.id.txtKeterangan, R.id.txtView, R.id.gambar, R.id.txtTgl};
		 
		        // Setting the adapter to the listView
		        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),
		                userList, R.layout.lv_bookmark, from, to);
		        lv.setAdapter(adapter);
		        for (int i = 0; i < adapter.getCount(); i++) {
		        // getItem returns the same map object held in userList, so keys added here are
		        // seen by the adapter. position records the row index that ImageLoaderTask sends
		        // back.
		        HashMap<String, Object> hm = (HashMap<String, Object>) adapter.getItem(i);
		        String imgUrl = (String) hm.get("gambar_path");
		        hm.put("gambar_path", imgUrl);
		        hm.put("position", i);
		        }
		 }//end of buka db
	/**
	 * Same as bukaDatabase, but it also starts downloads and installs a fresh adapter on every
	 * page change. That new adapter identity is what ImageLoaderTask compares against to drop
	 * results meant for an older page.
	 */
	private void bukaDatabaseLoadMore(){
		        DbAlbumHandler db = new DbAlbumHandler(this);
		        ArrayList<HashMap<String, String>> userList =  db.AmbilTerakhirDiputar(noHalaman);
		 
		        ListView lv = (ListView) findViewById(R.id.lv_countries);
		 
		        String[] from = new String[] {"gambar", "id", "idalbum", "name", "isi", "kategori", "view","gambar_path","tanggal"};
		        int[] to = new int[] { R.id.thumbImage, R.id.txtID, R.id.txtIDAlbum, R.id.txtJudul, R.id.txtIsi, R.id.txtKeterangan, R.id.txtView, R.id.gambar, R.id.txtTgl};
		 
		        // Setting the adapter to the listView
		        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),
		                userList, R.layout.lv_bookmark, from, to);
		        lv.setAdapter(adapter);
		        for (int i = 0; i < adapter.getCount(); i++) {
		        HashMap<String, Object> hm = (HashMap<String, Object>) adapter.getItem(i);
		        String imgUrl = (String) hm.get("gambar_path");
		        hm.put("gambar_path", imgUrl);
		        hm.put("position", i);
		        
		        ConnectivityManager connec;
			    connec=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
				  // The network state is checked again for each row. When no mobile or Wi-Fi
				  // connection is connected or connecting, the rows keep their original gambar
				  // value.
				  if( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
				      connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING ||		      
				      connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
				      connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED )
			    {
		        // The task is built after lv.setAdapter, and lv is the same lv_countries view as
		        // mListView. Its halaman field therefore captures this page's adapter.
		        ImageLoaderTask imageLoaderTask = new ImageLoaderTask();
		        imageLoaderTask.execute(hm);
			    }
		        }
		    
		   }//end of buka db
	
	/**
	 * Fills the lower list and attaches its click handler here instead of in onCreate.
	 */
	private void bukaDatabaseRandom(){
		        DbAlbumHandler db = new DbAlbumHandler(this);
		        ArrayList<HashMap<String, String>> userList =  db.Get3UsersRandom();
		 
		        ListView lv = (ListView) findViewById(R.id.lv_random);
		 
		        String[] from = new String[] {"gambar", "id", "idalbum", "name", "isi", "kategori", "view","gambar_path","tanggal"};
		        int[] to = new int[] { R.id.thumbImage, R.id.txtID, R.id.txtIDAlbum, R.id.txtJudul, R.id.txtIsi, R.id.txtKeterangan, R.id.txtView, R.id.gambar, R.id.txtTgl};
		 
		        // Setting the adapter to the listView
		        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),
		                userList, R.layout.lv_bookmark, from, to);
		        lv.setAdapter(adapter);
		        for (int i = 0; i < adapter.getCount(); i++) {
		        HashMap<String, Object> hm = (HashMap<String, Object>) adapter.getItem(i);
		        String imgUrl = (String) hm.get("gambar_path");
		        hm.put("gambar_path", imgUrl);
		        hm.put("position", i);
		        }
		        
		        mListViewRandom = (ListView) findViewById(R.id.lv_random);       
		        mListViewRandom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		          @Override	
		          public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		          // This handler stores only six keys. sTANGGAL and sVIEW keep whatever a tap on
		          // the main list last wrote. It also opens PersetujuanActivity without the custom
		          // transition.
		          sid=((TextView) view.findViewById(R.id.txtID)).getText().toString();
		          String sjudul=((TextView) view.findViewById(R.id.txtJudul)).getText().toString(); 
		          String sfoto=((TextView) view.findViewById(R.id.gambar)).getText().toString();
		          sisi=((TextView) view.findViewById(R.id.txtIsi)).getText().toString();
		          String skategori=((TextView) view.findViewById(R.id.txtKeterangan)).getText().toString();
		         
		          savePreferences("sIDALBUM", sid);
		          savePreferences("sSERVER",server);
		          savePreferences("sJUDUL", sjudul);
		          savePreferences("sFOTO", sfoto);
		          savePreferences("sISI", sisi);
		          savePreferences("sKATEGORI", skategori);
		             
		           	Intent i=new Intent(DaftarTerakhirPutar.this,PersetujuanActivity.class);
		          				
		           	startActivity(i);
		        }});
		        
	}//end of buka db
    
	/**
	 * Runs off the main thread to turn one row's gambar_path URL into a local PNG. The result goes
	 * back on the main thread as a map holding the file path and the row position.
	 */
	private class ImageLoaderTask extends AsyncTask<HashMap<String, Object>, Void, HashMap<String, Object>> {
		// the page whose row this download is for
		final ListAdapter halaman = mListView.getAdapter();
		@Override
	    protected HashMap<String, Object> doInBackground(HashMap<String, Object>... hm) {
	        String imgUrl = (String) hm[0].get("gambar_path");
	        int position = (Integer) hm[0].get("position");
	 
	        URL url;
	        HttpURLConnection urlConnection;
	        HashMap<String, Object> map = null;
	        try {
	            url = new URL(imgUrl);
	            urlConnection = (HttpURLConnection) url.openConnection();
	            urlConnection.connect();
	            InputStream iStream = urlConnection.getInputStream(); 
	            File cacheDirectory = getBaseContext().getCacheDir();
	            // The file name depends only on the row position, so row 0 of every page writes to
	            // the same wpta_0.png.
	            File tmpFile = new File(cacheDirectory.getPath() + "/wpta_"+position+".png");
	            FileOutputStream fOutStream = new FileOutputStream(tmpFile);
	            // decodeStream returns null for data it cannot decode. The compress call then
	            // throws, and the catch below leaves map null. The same happens for any network or
	            // file error.
	            Bitmap b = BitmapFactory.decodeStream(iStream);
	            b.compress(Bitmap.CompressFormat.PNG, 100, fOutStream);
	            fOutStream.flush();
	            fOutStream.close();
	            iStream.close();
	            urlConnection.disconnect();
	 
	 
	            map = new HashMap<>();
	            map.put("gambar", tmpFile.getPath());
	            map.put("position", position);       
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return map;
	    }
	    @Override
	    protected void onPostExecute(HashMap<String, Object> result) {
	        // The download failed; keep the current item unchanged
	        if (result == null) {
	            return;
	        }
	        String path = (String) result.get("gambar");
	        int position = (Integer) result.get("position");
	 
	        // halaman is compared by identity. Each page load creates a new SimpleAdapter, so a
	        // task started for an earlier page fails this check.
	        SimpleAdapter adapter = (SimpleAdapter) mListView.getAdapter();
	        // the page changed meanwhile: that row is no longer shown
	        if (adapter != halaman) {
	            return;
	        }
	        @SuppressWarnings("unchecked")
			HashMap<String, Object> hm = (HashMap<String, Object>) adapter.getItem(position);
	        // The path replaces the gambar value bound to thumbImage. SimpleAdapter treats a
	        // string that is not a resource id as an image URI, so notifyDataSetChanged redraws
	        // the row from the cached file.
	        hm.put("gambar", path);
	 
	        adapter.notifyDataSetChanged();
	    }
	}

	  
	private void startDownload() {
		
	}	 
	/**
	 * Reads the values saved by the row click handlers and passes them to TambahDaftarOffline in
	 * the order id, name, file, category, view, date, image. That order differs from the order in
	 * which they are read.
	 */
	private void tambahDaftarOffline(){
	    SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		  String id=sp.getString("sIDALBUM","");
		  String nama=sp.getString("sJUDUL", "");
		  String files=sp.getString("sFILE", "");
		  String kategori=sp.getString("sKATEGORI", "");
		  String gambar=sp.getString("sFOTO", ""); 
		  String tanggal=sp.getString("sTANGGAL", ""); 
		  String view=sp.getString("sVIEW", ""); 
		  
		  DbAlbumHandler db=new DbAlbumHandler(this);
		  db.TambahDaftarOffline(id, nama, files, kategori, view, tanggal, gambar);
		  
	 }	

	/**
	 * isLoaded guards against calling show before the interstitial has finished loading.
	 */
	public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
	
	/**
	 * commit writes synchronously, so each key is stored before the next line runs, including
	 * before startActivity in the click handlers.
	 */
	private void savePreferences(String key, String value){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	@Override
	public void onBackPressed() {
    	// Back always opens MainActivity and ends this screen instead of returning to whatever
    	// activity launched it.
    	Intent online1=new Intent(this,MainActivity.class);
    	startActivity(online1);
     finish(); 
    } 


}//end of main activity
