/*
 * Reuses the album list for search results. ambilData passes the saved sPENCARIAN text to
 * PencarianAlbum, and goClickedSearch saves the typed query before reloading. Because the query
 * lives in preferences, the first load in onCreate uses the last search, or an empty string if
 * none was saved.
 */
package com.elneren.tvindonesiapro;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

// album yang nama atau kategorinya cocok dengan sPENCARIAN
public class DaftarAlbumPencarian extends DaftarAlbum {

	@Override
	int layoutDaftar() {
		return R.layout.layout_daftar_pencarian;
	}

	@Override
	ArrayList<HashMap<String, String>> ambilData(DbAlbumHandler db) {
		return db.PencarianAlbum(PreferenceManager.getDefaultSharedPreferences(this).getString("sPENCARIAN", ""));
	}

	public void goClickedSearch(View v) {
		savePreferences("sPENCARIAN", ((EditText) findViewById(R.id.editSearch)).getText().toString());
		bukaDatabase();
	}
}
