/*
 * Two-level list. While kategori is null it shows paged category rows, with the page count taken
 * from sTOTALKATEGORI. Tapping a row stores its category text and reloads with that category's
 * albums, and a tap on an album row takes the normal DaftarAlbum path.
 */
package com.elneren.tvindonesiapro;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

// satu baris per kategori, 7 per halaman; kategori yang dipilih menampilkan album-albumnya
public class HomeKategori extends DaftarAlbum {
	String kategori;

	@Override
	ArrayList<HashMap<String, String>> ambilData(DbAlbumHandler db) {
		if (kategori == null) {
			return db.AmbilAlbumSaja(noHalaman);
		}
		return db.PencarianKategori(kategori);
	}

	@Override
	String kunciTotal() {
		return "sTOTALKATEGORI";
	}

	@Override
	void pilihAlbum(View view) {
		if (kategori == null) {
			// The name comes from the row's txtKeterangan view, which from/to fill from the
			// "kategori" key.
			kategori = ((TextView) view.findViewById(R.id.txtKeterangan)).getText().toString();
			bukaDatabase();
		} else {
			super.pilihAlbum(view);
		}
	}
}
