/*
 * Shows a paged list of album rows from DbAlbumHandler in a ListView, and subclasses change the
 * screen layout, the data query and the preference key that holds the row total by overriding
 * layoutDaftar, ambilData and kunciTotal. onCreate sets the layout, binds the views and the click
 * listener, then calls bukaDatabase, which rebuilds the list from ambilData on each call. Paging
 * only changes noHalaman and reloads. Picking a row copies its visible texts into the default
 * SharedPreferences through the from/to/simpanKe arrays, then opens PersetujuanActivity.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

// daftar album hasil sinkron, 7 per halaman; HomeOffline, DaftarBookmark, HomeKategori dan
// DaftarAlbumPencarian memakai daftar ini dengan data (dan layout) mereka sendiri
public class DaftarAlbum extends Activity {
	/**
	 * from, to and simpanKe are parallel by index: map key i fills view to[i], and a non-null
	 * simpanKe[i] names the preference that view's text is saved under. Null entries (gambar,
	 * idalbum) are shown but not saved.
	 */
	static final String[] from = new String[] {"gambar", "id", "idalbum", "name", "isi", "kategori", "view", "gambar_path", "tanggal"};
	static final int[] to = new int[] { R.id.thumbImage, R.id.txtID, R.id.txtIDAlbum, R.id.txtJudul, R.id.txtIsi, R.id.txtKeterangan, R.id.txtView, R.id.gambar, R.id.txtTgl};
	// preference yang diisi dari tiap kolom baris yang dipilih
	static final String[] simpanKe = new String[] {null, "sIDALBUM", null, "sJUDUL", "sISI", "sKATEGORI", "sVIEW", "sFOTO", "sTANGGAL"};

	ListView mListView;
	TextView txtHalaman;
	/**
	 * Page number starting at 1, used by ambilData and by the page buttons.
	 */
	int noHalaman = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before any findViewById, so every subclass layout must contain
		// lv_countries, or setting the click listener fails.
		setContentView(layoutDaftar());
		txtHalaman = (TextView) findViewById(R.id.txtHalaman);
		mListView = (ListView) findViewById(R.id.lv_countries);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pilihAlbum(view);
			}
		});
		bukaDatabase();
	}

	int layoutDaftar() {
		return R.layout.layout_daftar_album;
	}

	ArrayList<HashMap<String, String>> ambilData(DbAlbumHandler db) {
		return db.GetUsers(noHalaman);
	}

	// preference yang menyimpan jumlah data, untuk jumlah halaman
	String kunciTotal() {
		return "sTOTALALBUM";
	}

	void bukaDatabase() {
		// A new adapter is built on every call, so the list is replaced by the current ambilData
		// result rather than appended to. Rows always use lv_bookmark, whatever layoutDaftar
		// returns.
		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), ambilData(new DbAlbumHandler(this)), R.layout.lv_bookmark, from, to);
		mListView.setAdapter(adapter);
	}

	void pilihAlbum(View view) {
		savePreferences("sSERVER", DaftarTerakhirPutar.server);
		for (int i = 0; i < to.length; i++) {
			if (simpanKe[i] != null) {
				// Reads the text the adapter bound to each view of the clicked row, so only values
				// present in the row layout can be saved.
				savePreferences(simpanKe[i], ((TextView) view.findViewById(to[i])).getText().toString());
			}
		}
		Intent i = new Intent(this, PersetujuanActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_animation);
	}

	public void goClickedLoadMore(View v) {
		String total = PreferenceManager.getDefaultSharedPreferences(this).getString(kunciTotal(), "0");
		// Dividing by 7.0 keeps the fraction so ceil rounds up: a stored total of 15 gives 3
		// pages. A missing key reads "0", giving 0 pages, so this button only shows "Halaman
		// habis".
		int jumHalaman = (int) Math.ceil(Integer.valueOf(total) / 7.0);
		if (noHalaman < jumHalaman) {
			noHalaman = noHalaman + 1;
			bukaDatabase();
			txtHalaman.setText("Page: " + noHalaman + "/" + jumHalaman);
		} else {
			Toast.makeText(getApplication(), "Halaman habis", Toast.LENGTH_SHORT).show();
		}
	}

	public void goClickedLoadBack(View v) {
		if (noHalaman == 1) {
			Toast.makeText(getApplication(), "Halaman awal", Toast.LENGTH_SHORT).show();
		} else {
			noHalaman = noHalaman - 1;
			bukaDatabase();
			txtHalaman.setText("Page: " + noHalaman);
		}
	}

	void savePreferences(String key, String value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		// commit writes synchronously, so each value is stored before pilihAlbum starts the next
		// activity.
		edit.commit();
	}

	@Override
	public void onBackPressed() {
		// Back always opens MainActivity and finishes this screen instead of returning to the
		// previous one.
		Intent online = new Intent(this, MainActivity.class);
		startActivity(online);
		finish();
	}
}
