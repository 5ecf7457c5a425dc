/*
 * Runs the app against the content server replacement, started per test through Bantuan.server and
 * stopped in @After. MainActivity syncs albums in the background when it opens, and tungguLatar
 * must follow every step that talks to the server before its result is asserted. Connectivity is
 * set through the ConnectivityManager shadow to cover a disconnected mobile network, a stopped
 * server, and wifi with no mobile network; the request screen's countdown is advanced with the
 * main looper clock.
 */
package com.elneren.tvindonesiapro;

import static com.elneren.tvindonesiapro.Bantuan.buka;
import static com.elneren.tvindonesiapro.Bantuan.dibuka;
import static com.elneren.tvindonesiapro.Bantuan.teksToast;
import static com.elneren.tvindonesiapro.MulaiAplikasi.tungguLatar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.tvindonesiapro.server.ServerKonten;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

// the sync, the view count, the request and the album photo: what the app exchanges with its content server
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	ServerKonten server;

	@After
	public void berhenti() {
		server.berhenti();
	}

	@Test
	public void sinkronMenyimpanAlbumSekaliSaja() throws Exception {
		// Three served rows in two categories: the album count shows in the List New label and in
		// sTOTALALBUM, the category count in sTOTALKATEGORI.
		server = Bantuan.server("1\tTVRI\tkosong.png\tBerita\thttp://stream.example/tvri.m3u8\t2026-01-05\t120",
				"2\tKabar Pagi\tkosong.png\tBerita\thttp://www.dailymotion.com/video/pagi\t2026-01-12\t85",
				"3\tLiga 1\tkosong.png\tOlahraga\thttp://stream.example/liga1.m3u8\t2026-02-01\t300");
		MainActivity main = buka(MainActivity.class);
		tungguLatar();
		assertEquals("List New (3)", ((TextView) main.findViewById(R.id.txtListNew)).getText().toString());
		assertEquals("3", Bantuan.pref("sTOTALALBUM"));
		assertEquals("2", Bantuan.pref("sTOTALKATEGORI"));
		assertTrue(Bantuan.pref("sSHARE").startsWith("Instal TV Indonesia Pro"));
		DbAlbumHandler db = new DbAlbumHandler(main);
		assertEquals("[3, 2, 1]", Bantuan.kolom(db.GetUsers(1), "idalbum").toString());
		// stored encrypted, read back by the player's query
		assertEquals("http://www.dailymotion.com/video/pagi", db.PencarianIsi("2").get(0).get("isi"));

		// Asking for an update and reopening MainActivity syncs twice more, yet the table keeps
		// one row per album, still 3.
		main.goClickedUpdate(null);
		tungguLatar();
		buka(MainActivity.class);
		tungguLatar();
		assertEquals(3, db.GetUsers(1).size());
	}

	@Test
	public void tanpaKoneksiAtauServerMatiTidakAdaData() throws Exception {
		server = Bantuan.server();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the mobile network marked disconnected the sync stores nothing.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		MainActivity main = buka(MainActivity.class);
		tungguLatar();
		assertEquals(0, new DbAlbumHandler(main).GetUsers(1).size());

		// a connection, but the server is down: the request fails, the screen stays and nothing is stored
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// The port is read from http.proxyPort before the server stops, and both proxy properties
		// are set again afterwards, so the app's requests go to the closed port and fail.
		String port = System.getProperty("http.proxyPort");
		server.berhenti();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		main = buka(MainActivity.class);
		tungguLatar();
		// The failed sync leaves the count in the label empty.
		assertEquals("List New ()", ((TextView) main.findViewById(R.id.txtListNew)).getText().toString());
		assertEquals(0, new DbAlbumHandler(main).GetUsers(1).size());
	}

	// a device without a mobile radio, on wifi: sync, view count, request, and the photos of Recently played
	@Test
	public void tanpaRadioMobileLewatWifi() throws Exception {
		server = Bantuan.server();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile has no NetworkInfo at all and wifi is connected; the sync, the view post and the
		// request still reach the server.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainActivity main = buka(MainActivity.class);
		tungguLatar();
		// The sample data holds ten albums.
		assertEquals("List New (10)", ((TextView) main.findViewById(R.id.txtListNew)).getText().toString());
		Bantuan.simpanPref("sIDALBUM", "3");
		buka(SoundMp3Activity.class);
		tungguLatar();
		assertEquals(301, server.view("3"));

		Request request = buka(Request.class);
		// 61 seconds of main looper time end the request countdown, so the submit below is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		((EditText) request.findViewById(R.id.editSearch)).setText("Lewat wifi");
		request.goClickedSubmit(null);
		tungguLatar();
		assertEquals(Collections.singletonList("Lewat wifi"), server.pesan);

		// pages turned before their photos arrive: each photo goes to a row of its own page
		DbAlbumHandler db = new DbAlbumHandler(main);
		// Nine played albums give more than one page; forward, back and forward again start three
		// photo loads before tungguLatar runs them, and the list ends with three rows whose first
		// row holds a downloaded picture path.
		for (int i = 1; i <= 9; i++) {
			db.TambahTerahirDiputar(String.valueOf(i), "Album " + i, "isi", "Berita", "0", "2026", "kosong.png");
		}
		DaftarTerakhirPutar terakhir = buka(DaftarTerakhirPutar.class);
		terakhir.goClickedLoadMore(null);
		terakhir.goClickedLoadBack(null);
		terakhir.goClickedLoadMore(null);
		tungguLatar();
		ListView lv = (ListView) terakhir.findViewById(R.id.lv_countries);
		assertEquals(3, lv.getAdapter().getCount());
		assertTrue(((HashMap<?, ?>) lv.getAdapter().getItem(0)).get("gambar").toString().endsWith("wpta_0.png"));
	}

	@Test
	public void requestTerkirimSekaliSetelahHitungMundur() throws Exception {
		server = Bantuan.server();
		Request request = buka(Request.class);
		EditText pesan = (EditText) request.findViewById(R.id.editSearch);
		pesan.setText("Tambah channel daerah");
		request.goClickedSubmit(null);
		// Submitting right after opening is refused until the countdown ends.
		assertEquals("Silahkan tunggu waktu kirim pesan.", teksToast());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		pesan.setText(" ");
		request.goClickedSubmit(null);
		// After the countdown a message of one space is refused as empty.
		assertEquals("Permintaan gagal, isi pesan", teksToast());

		// A real message reaches the server once, toasts success and reopens Request.
		pesan.setText("Tambah channel daerah");
		request.goClickedSubmit(null);
		tungguLatar();
		assertEquals(Collections.singletonList("Tambah channel daerah"), server.pesan);
		assertEquals("Pesan berhasil dikirim", teksToast());
		assertEquals(Request.class.getName(), dibuka(request));

		pesan.setText("Sekali lagi");
		// A later submit only toasts that the request is in progress; the server still holds one
		// message.
		request.goClickedSubmit(null);
		assertEquals("Permintaan anda segera diproses", teksToast());
		assertEquals(1, server.pesan.size());
	}

	@Test
	public void fotoAlbumDiunduhAtauTetapLoader() throws Exception {
		server = Bantuan.server();
		// A picture the server has replaces the icon with a downloaded bitmap; a missing one
		// leaves the icon. The check compares ConstantState, which drawables loaded from the same
		// resource share.
		Bantuan.simpanPref("sFOTO", "http://media.example/kosong.png");
		ImageView foto = (ImageView) buka(PersetujuanActivity.class).findViewById(R.id.foto);
		Drawable.ConstantState icon = foto.getContext().getDrawable(R.drawable.icon).getConstantState();
		tungguLatar();
		assertTrue(foto.getDrawable() instanceof BitmapDrawable && foto.getDrawable().getConstantState() != icon);

		Bantuan.simpanPref("sFOTO", "http://media.example/tidak-ada.png");
		foto = (ImageView) buka(PersetujuanActivity.class).findViewById(R.id.foto);
		tungguLatar();
		assertTrue(foto.getDrawable().getConstantState() == icon);
	}
}
