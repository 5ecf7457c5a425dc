/*
 * Fills the album table with nine rows before each test, then opens each list screen and reads its
 * ListView adapter back as row maps. Picking a row through Bantuan.pilih must open the agreement
 * page and copy that album's fields into preferences, which assertPilihanDisimpan checks by title
 * and content. Paging tests set sTOTALALBUM first, since the page count comes from it.
 */
package com.elneren.tvindonesiapro;

import static com.elneren.tvindonesiapro.Bantuan.buka;
import static com.elneren.tvindonesiapro.Bantuan.dibuka;
import static com.elneren.tvindonesiapro.Bantuan.pilih;
import static com.elneren.tvindonesiapro.Bantuan.pref;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// the album lists, 7 a page, and a pick that opens the agreement page
@RunWith(RobolectricTestRunner.class)
public class DaftarTest {
	DbAlbumHandler db;

	@Before
	public void isiDatabase() {
		// Albums 1 to 9: even ids are Berita, odd ones Olahraga; view is 1 followed by the id, so
		// album 1 has 11; the date ends in the id; content is encrypted with the key
		// DbAlbumHandlerTest shares.
		db = new DbAlbumHandler(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 9; i++) {
			db.insertUserDetails(String.valueOf(i), "Album " + i, DbAlbumHandlerTest.KUNCI.encryptOrNull("isi Album " + i), i % 2 == 0 ? "Berita" : "Olahraga", "1" + i, "2026-01-0" + i, "a" + i + ".png");
		}
	}

	/**
	 * Reads rows in list order from lv_countries, the main list on every screen tested here.
	 */
	static List<String> kolom(Activity a, String key) {
		ListView lv = (ListView) a.findViewById(R.id.lv_countries);
		List<HashMap<?, ?>> baris = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			baris.add((HashMap<?, ?>) lv.getAdapter().getItem(i));
		}
		return Bantuan.kolom(baris, key);
	}

	/**
	 * The content preference must be the title with isi in front, which is how both the seeded and
	 * the added rows are built.
	 */
	static void assertPilihanDisimpan(Activity a, int posisi, String judul) {
		pilih(a, R.id.lv_countries, posisi);
		assertEquals(PersetujuanActivity.class.getName(), dibuka(a));
		assertEquals(judul, pref("sJUDUL"));
		assertEquals("isi " + judul, pref("sISI"));
	}

	@Test
	public void daftarAlbumPerHalaman() throws Exception {
		// 9 albums at 7 a page give 2 pages: page 1 holds ids 9 down to 3, page 2 holds 2 and 1.
		Bantuan.simpanPref("sTOTALALBUM", "9");
		DaftarAlbum daftar = buka(DaftarAlbum.class);
		assertEquals("[9, 8, 7, 6, 5, 4, 3]", kolom(daftar, "idalbum").toString());
		// Going back from page 1, or forward from the last page, keeps the page and only shows a
		// toast.
		daftar.goClickedLoadBack(null);
		assertEquals("Halaman awal", ShadowToast.getTextOfLatestToast());
		daftar.goClickedLoadMore(null);
		assertEquals("[2, 1]", kolom(daftar, "idalbum").toString());
		assertEquals("Page: 2/2", ((TextView) daftar.findViewById(R.id.txtHalaman)).getText().toString());
		daftar.goClickedLoadMore(null);
		assertEquals("Halaman habis", ShadowToast.getTextOfLatestToast());

		// Row 1 of page 2 is album 1, so its fields land in the preferences, the picture name with
		// a media host in front and sSERVER set to DaftarTerakhirPutar.server.
		pilih(daftar, R.id.lv_countries, 1);
		assertEquals(PersetujuanActivity.class.getName(), dibuka(daftar));
		assertEquals("1", pref("sIDALBUM"));
		assertEquals("Album 1", pref("sJUDUL"));
		assertEquals("Olahraga", pref("sKATEGORI"));
		assertEquals("http://media.example/a1.png", pref("sFOTO"));
		assertEquals("2026-01-01", pref("sTANGGAL"));
		assertEquals("11", pref("sVIEW"));
		assertEquals(DaftarTerakhirPutar.server, pref("sSERVER"));
		daftar.onBackPressed();
		assertEquals(MainActivity.class.getName(), dibuka(daftar));
	}

	@Test
	public void daftarOffline() throws Exception {
		// The offline list shows id 7 before id 4, so row 1 is Offline 4.
		db.TambahDaftarOffline("4", "Offline 4", "isi Offline 4", "Berita", "10", "2026-02-01", "http://media.example/b.png");
		db.TambahDaftarOffline("7", "Offline 7", "isi Offline 7", "Berita", "10", "2026-02-02", "http://media.example/b.png");
		HomeOffline offline = buka(HomeOffline.class);
		assertEquals("[Offline 7, Offline 4]", kolom(offline, "name").toString());
		assertPilihanDisimpan(offline, 1, "Offline 4");
	}

	@Test
	public void daftarBookmark() throws Exception {
		db.insertBookmark("5", "Album 5", "isi Album 5", "Olahraga", "2026-01-05", "http://media.example/a5.png");
		DaftarBookmark bookmark = buka(DaftarBookmark.class);
		assertEquals("[Album 5]", kolom(bookmark, "name").toString());
		assertPilihanDisimpan(bookmark, 0, "Album 5");
	}

	@Test
	public void kategoriLaluAlbumnya() throws Exception {
		// Each category is listed once, sorted; picking Olahraga opens nothing and refills the
		// same list with that category's albums by ascending id, so row 2 is Album 5.
		HomeKategori kategori = buka(HomeKategori.class);
		assertEquals("[Berita, Olahraga]", kolom(kategori, "kategori").toString());
		pilih(kategori, R.id.lv_countries, 1);
		assertEquals(null, dibuka(kategori));
		assertEquals("[Album 1, Album 3, Album 5, Album 7, Album 9]", kolom(kategori, "name").toString());
		assertPilihanDisimpan(kategori, 2, "Album 5");
		assertEquals("Olahraga", pref("sKATEGORI"));
	}

	@Test
	public void pencarianNamaAtauKategori() throws Exception {
		// A stored search term is applied when the screen opens; a new term is saved to sPENCARIAN
		// and matches a category as well as a name.
		Bantuan.simpanPref("sPENCARIAN", "Album 8");
		DaftarAlbumPencarian cari = buka(DaftarAlbumPencarian.class);
		assertEquals("[Album 8]", kolom(cari, "name").toString());
		((EditText) cari.findViewById(R.id.editSearch)).setText("Berita");
		cari.goClickedSearch(null);
		assertEquals("Berita", pref("sPENCARIAN"));
		assertEquals("[Album 2, Album 4, Album 6]", kolom(cari, "name").toString());
		assertPilihanDisimpan(cari, 0, "Album 2");
	}

	@Test
	public void terakhirDiputar() throws Exception {
		db.TambahTerahirDiputar("3", "Album 3", "isi Album 3", "Olahraga", "13", "2026-01-03", "http://media.example/a3.png");
		db.TambahTerahirDiputar("8", "Album 8", "isi Album 8", "Berita", "18", "2026-01-08", "http://media.example/a8.png");
		DaftarTerakhirPutar terakhir = buka(DaftarTerakhirPutar.class);
		// before the first sync there is no page count yet
		terakhir.goClickedLoadMore(null);
		assertEquals("Halaman habis", ShadowToast.getTextOfLatestToast());
		// The played list still shows both albums, newest first, and the side list lv_random holds
		// three rows.
		Bantuan.simpanPref("sTOTALALBUM", "2");
		assertEquals("[Album 8, Album 3]", kolom(terakhir, "name").toString());
		assertEquals(3, ((ListView) terakhir.findViewById(R.id.lv_random)).getAdapter().getCount());
		// With 2 albums there is one page, so both directions only toast.
		terakhir.goClickedLoadBack(null);
		assertEquals("Halaman awal", ShadowToast.getTextOfLatestToast());
		terakhir.goClickedLoadMore(null);
		assertEquals("Halaman habis", ShadowToast.getTextOfLatestToast());

		assertPilihanDisimpan(terakhir, 0, "Album 8");

		((EditText) terakhir.findViewById(R.id.editSearch)).setText("Berita");
		// Searching from this screen saves the term and hands over to DaftarAlbumPencarian.
		terakhir.goClickedSearch(null);
		assertEquals("Berita", pref("sPENCARIAN"));
		assertEquals(DaftarAlbumPencarian.class.getName(), dibuka(terakhir));
	}
}
