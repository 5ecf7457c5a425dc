/*
 * Exercises DbAlbumHandler directly on a Robolectric database seeded with nine albums, ids 1 to 9,
 * where ids divisible by 3 are Berita and the rest Olahraga. The test encrypts album content
 * itself before inserting; bookmark, offline and recently played inserts take plain text, and
 * their raw stored column is decrypted here to show they are kept encrypted. The tests cover
 * paging, one row per album id, category and name searches, update and delete by row id, upgrade
 * and failed decryption.
 */
package com.elneren.tvindonesiapro;

import static com.elneren.tvindonesiapro.Bantuan.kolom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// the data layer rules that the screens rest on
@RunWith(RobolectricTestRunner.class)
public class DbAlbumHandlerTest {
	/**
	 * DaftarTest seeds with this same key, and PencarianIsi returns content written with it as
	 * plain text, so the handler must decrypt with matching parameters.
	 */
	static final Encryption KUNCI = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER", "SALT_PLACEHOLDER", new byte[16]);
	DbAlbumHandler db;

	@Before
	public void isiDatabase() {
		db = new DbAlbumHandler(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 9; i++) {
			db.insertUserDetails(String.valueOf(i), "Album " + i, KUNCI.encryptOrNull("isi " + i), i % 3 == 0 ? "Berita" : "Olahraga", "0", "2026", "a.png");
		}
	}

	/**
	 * Reads the stored column of the first row with a raw query, skipping the handler's
	 * decryption.
	 */
	String isiTersimpan(String tabel) {
		Cursor c = db.getReadableDatabase().rawQuery("SELECT isi FROM " + tabel, null);
		c.moveToFirst();
		return c.getString(0);
	}

	@Test
	public void albumSatuBarisPerIdHalamanKategoriDanPencarian() {
		// A second insert for id 4 is not stored: page 1 still holds seven ids and its row 5, id
		// 4, keeps the first name.
		db.insertUserDetails("4", "Album 4 lagi", "x", "Berita", "0", "2026", "a.png");
		assertEquals("[9, 8, 7, 6, 5, 4, 3]", kolom(db.GetUsers(1), "idalbum").toString());
		assertEquals("[2, 1]", kolom(db.GetUsers(2), "idalbum").toString());
		assertEquals("Album 4", db.GetUsers(1).get(5).get("name"));
		// The stored picture name gets a media host in front when read.
		assertEquals("http://media.example/a.png", db.GetUsers(1).get(0).get("gambar"));
		assertEquals(3, db.Get3UsersRandom().size());

		// Both categories fit on page 1, so page 2 is empty.
		assertEquals("[Berita, Olahraga]", kolom(db.AmbilAlbumSaja(1), "kategori").toString());
		assertEquals(0, db.AmbilAlbumSaja(2).size());
		// Category lists come in ascending id order, and PencarianAlbum matches a category as well
		// as a name.
		assertEquals("[Album 3, Album 6, Album 9]", kolom(db.PencarianKategori("Berita"), "name").toString());
		assertEquals("[Album 1, Album 2, Album 4]", kolom(db.AmbilAlbum("Olahraga"), "name").toString());
		assertEquals("[Album 7]", kolom(db.PencarianAlbum("Album 7"), "name").toString());
		assertEquals("[Album 3, Album 6, Album 9]", kolom(db.PencarianAlbum("Berita"), "name").toString());
		assertEquals("isi 5", db.PencarianIsi("5").get(0).get("isi"));

		// GetUserByUserId(1) returns the row whose row id is 1, album 1; update and delete then go
		// by that row id, after which album 1's content is no longer found.
		int id = Integer.parseInt(db.GetUserByUserId(1).get(0).get("id"));
		db.UpdateUserDetails(KUNCI.encryptOrNull("baru"), "Berita", "b.png", id);
		assertEquals("baru", db.PencarianIsi("1").get(0).get("isi"));
		assertEquals("Berita", db.GetUserByUserId(id).get(0).get("kategori"));
		db.DeleteUser(id);
		assertEquals(0, db.PencarianIsi("1").size());
	}

	@Test
	public void bookmarkOfflineTerakhirDiputarTerenkripsi() {
		db.insertBookmark("2", "Album 2", "isi dua", "Olahraga", "2026", "http://media.example/b.png");
		// A duplicate bookmark is stored once; DeleteBookmark(1) then empties the list although
		// the album id is 2, so it goes by row id.
		db.insertBookmark("2", "Album 2", "isi dua", "Olahraga", "2026", "http://media.example/b.png");
		assertEquals(1, db.GetBookmark().size());
		assertEquals("isi dua", KUNCI.decryptOrNull(isiTersimpan("list_bookmark")));
		assertEquals("http://media.example/b.png", db.GetBookmark().get(0).get("gambar"));
		db.DeleteBookmark(1);
		assertEquals(0, db.GetBookmark().size());

		db.TambahDaftarOffline("5", "Album 5", "isi lima", "Olahraga", "0", "2026", "http://media.example/b.png");
		// Offline entries are likewise kept once per album id.
		db.TambahDaftarOffline("5", "Album 5", "isi lima", "Olahraga", "0", "2026", "http://media.example/b.png");
		assertEquals("[5]", kolom(db.AmbilDaftarOffline(1), "idalbum").toString());
		assertEquals("isi lima", KUNCI.decryptOrNull(isiTersimpan("list_offline")));

		db.TambahTerahirDiputar("5", "Album 5", "isi lima", "Olahraga", "0", "2026", "http://media.example/b.png");
		// Recently played lists the later album first and returns its content decrypted.
		db.TambahTerahirDiputar("7", "Album 7", "isi tujuh", "Olahraga", "0", "2026", "http://media.example/b.png");
		assertEquals("[7, 5]", kolom(db.AmbilTerakhirDiputar(1), "idalbum").toString());
		assertEquals("[isi tujuh, isi lima]", kolom(db.AmbilTerakhirDiputar(1), "isi").toString());
		assertEquals("isi lima", KUNCI.decryptOrNull(isiTersimpan("list_myview")));
	}

	@Test
	public void upgradeMembuatUlangSemuaTabel() {
		db.insertBookmark("2", "Album 2", "isi dua", "Olahraga", "2026", "http://media.example/b.png");
		// Upgrading from 1 to 2 leaves both the album and the bookmark tables empty.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.GetUsers(1).size());
		assertEquals(0, db.GetBookmark().size());
	}

	@Test
	public void dekripsiGagalMemberiNull() {
		// decryptOrNull gives null, not an exception, both for a different key and for text that
		// is not ciphertext.
		String sandi = KUNCI.encryptOrNull("rahasia");
		assertEquals("rahasia", KUNCI.decryptOrNull(sandi));
		assertNull(Encryption.getDefault("KUNCI_LAIN", "SALT_PLACEHOLDER", new byte[16]).decryptOrNull(sandi));
		assertNull(KUNCI.decryptOrNull("bukan sandi"));
	}
}
