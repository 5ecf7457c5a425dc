/*
 * Keeps the click and back behaviour of DaftarAlbum, but uses its own layout and takes rows from
 * GetBookmark, which is given no page number.
 */
package com.elneren.tvindonesiapro;

import java.util.ArrayList;
import java.util.HashMap;

// daftar album yang di-bookmark
public class DaftarBookmark extends DaftarAlbum {

	@Override
	int layoutDaftar() {
		return R.layout.layout_daftar_bookmark;
	}

	@Override
	ArrayList<HashMap<String, String>> ambilData(DbAlbumHandler db) {
		return db.GetBookmark();
	}
}
