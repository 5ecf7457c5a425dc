package com.elneren.tvindonesiapro;

import java.util.ArrayList;
import java.util.HashMap;

// daftar album offline (list_offline), 7 per halaman
public class HomeOffline extends DaftarAlbum {

	@Override
	ArrayList<HashMap<String, String>> ambilData(DbAlbumHandler db) {
		return db.AmbilDaftarOffline(noHalaman);
	}
}
