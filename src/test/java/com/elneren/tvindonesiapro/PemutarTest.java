/*
 * Starts the content server replacement, opens MainActivity and waits for its background sync so
 * the album table is filled from the served rows, then drives the player screen SoundMp3Activity
 * and the screens it opens. tungguLatar must follow each step that starts background work, such as
 * the view count post or loading the content list, before its result is asserted. The server is
 * stopped after every test.
 */
package com.elneren.tvindonesiapro;

import static com.elneren.tvindonesiapro.Bantuan.buka;
import static com.elneren.tvindonesiapro.Bantuan.pilih;
import static com.elneren.tvindonesiapro.MulaiAplikasi.tungguLatar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elneren.tvindonesiapro.server.ServerKonten;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

// the player page and the playback screens, with albums synced from the content server
@RunWith(RobolectricTestRunner.class)
public class PemutarTest {
	ServerKonten server;

	@After
	public void berhenti() {
		server.berhenti();
	}

	/**
	 * Serves either the given album.tsv rows or the sample data, and syncs them once through
	 * MainActivity.
	 */
	void sinkron(String... baris) throws Exception {
		server = Bantuan.server(baris);
		buka(MainActivity.class);
		tungguLatar();
	}

	@Test
	public void halamanPemutar() throws Exception {
		// Sixty copies of a short sentence joined by spaces make content long enough to be spoken
		// in several chunks.
		String cerita = String.join(" ", Collections.nCopies(60, "berita."));
		sinkron("3\tLiga 1\tkosong.png\tOlahraga\t" + cerita + "\t2026-02-01\t300",
				"4\tBulu Tangkis\tkosong.png\tOlahraga\thttp://stream.example/bt.mp4\t2026-02-10\t64");
		DbAlbumHandler db = new DbAlbumHandler(RuntimeEnvironment.getApplication());
		db.TambahTerahirDiputar("3", "Liga 1", cerita, "Olahraga", "300", "2026-02-01", "http://media.example/kosong.png");
		// Picking the played row stores its preferences, so the player opens on album 3.
		pilih(buka(DaftarTerakhirPutar.class), R.id.lv_countries, 0);
		SoundMp3Activity pemutar = buka(SoundMp3Activity.class);
		assertEquals("Liga 1", ((TextView) pemutar.findViewById(R.id.songName)).getText().toString());
		assertEquals("Olahraga", ((TextView) pemutar.findViewById(R.id.songKategori)).getText().toString());
		// After opening, the played list holds two rows, album 3 first with its content and its
		// stored view of 300.
		assertEquals(2, db.AmbilTerakhirDiputar(1).size());
		assertEquals(cerita, db.AmbilTerakhirDiputar(1).get(0).get("isi"));
		assertEquals("300", db.AmbilTerakhirDiputar(1).get(0).get("view"));
		tungguLatar();
		// Once the background post has run the server counts one more view, 300 becoming 301.
		assertEquals(301, server.view("3"));
		ListView isi = (ListView) pemutar.findViewById(R.id.lv_isi);
		assertEquals(cerita, ((HashMap<?, ?>) isi.getAdapter().getItem(0)).get("isi"));
		assertEquals(2, ((ListView) pemutar.findViewById(R.id.lv_countries)).getAdapter().getCount());
		assertEquals(2, ((ListView) pemutar.findViewById(R.id.lv_random)).getAdapter().getCount());

		// Indonesian is made available before the init callback reports success, which enables the
		// play button.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("id", "ID"));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(pemutar.findViewById(R.id.media_play).isEnabled());
		pemutar.play(null);
		// The spoken text is the title, a spaced dot, then the content, cut into 200-character
		// pieces: 9 plus 479 characters give 488, so pieces of 200, 200 and 88.
		String baca = "Liga 1 . " + cerita;
		assertEquals(Arrays.asList(baca.substring(0, 200), baca.substring(200, 400), baca.substring(400)), shadowOf(tts).getSpokenTextList());
		pemutar.pause(null);
		// Pause then play speaks all three pieces again, so six are recorded.
		pemutar.play(null);
		assertEquals(6, shadowOf(tts).getSpokenTextList().size());

		pemutar.bookmark(null);
		assertEquals("Cerita berhasil di tambah ke daftar bookmark.", ShadowToast.getTextOfLatestToast());
		assertEquals("Liga 1", db.GetBookmark().get(0).get("name"));

		pilih(pemutar, R.id.lv_isi, 0);
		assertEquals(PutarActivity.class.getName(), shadowOf(pemutar).getNextStartedActivity().getComponent().getClassName());

		// Picking the other album restarts the player on album 4, whose content row is its stream
		// link and whose view count goes from 64 to 65.
		pilih(pemutar, R.id.lv_countries, 0);
		pemutar = (SoundMp3Activity) MulaiAplikasi.buka(shadowOf(pemutar).getNextStartedActivity());
		tungguLatar();
		assertEquals("http://stream.example/bt.mp4", ((HashMap<?, ?>) ((ListView) pemutar.findViewById(R.id.lv_isi)).getAdapter().getItem(0)).get("isi"));
		assertEquals(65, server.view("4"));

		// a random pick carries its album's content; the 200 s timer ends with the page
		pilih(pemutar, R.id.lv_random, 0);
		assertEquals(db.PencarianIsi(Bantuan.pref("sIDALBUM")).get(0).get("isi"), Bantuan.pref("sISI"));
		// A separate player shows the countdown in menuListRandom; the text read before back must
		// be unchanged after five more seconds of main looper time.
		ActivityController<SoundMp3Activity> kembali = Robolectric.buildActivity(SoundMp3Activity.class).setup();
		TextView hitung = (TextView) kembali.get().findViewById(R.id.menuListRandom);
		String sisa = hitung.getText().toString();
		kembali.get().onBackPressed();
		kembali.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(sisa, hitung.getText().toString());
	}

	@Test
	public void isiDiputarSesuaiLink() throws Exception {
		// In the sample data album 2's content opens the web page player, which loads its link
		// with JavaScript on, and album 3's opens the video player, which sets the stream URI and
		// starts.
		sinkron();
		Bantuan.simpanPref("sIDALBUM", "2");
		SoundMp3Activity pemutar = buka(SoundMp3Activity.class);
		pilih(pemutar, R.id.lv_isi, 0);
		Intent web = shadowOf(pemutar).getNextStartedActivity();
		PutarWebActivity putarWeb = Robolectric.buildActivity(PutarWebActivity.class, web).setup().get();
		WebView webView = (WebView) putarWeb.findViewById(R.id.webView);
		assertEquals("http://www.dailymotion.com/video/kabarpagi", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		Bantuan.simpanPref("sIDALBUM", "3");
		pemutar = buka(SoundMp3Activity.class);
		pilih(pemutar, R.id.lv_isi, 0);
		Intent video = shadowOf(pemutar).getNextStartedActivity();
		PutarActivity putar = Robolectric.buildActivity(PutarActivity.class, video).setup().get();
		VideoView videoView = (VideoView) putar.findViewById(R.id.videoView);
		assertEquals("http://stream.example/liga1.m3u8", shadowOf(videoView).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
	}
}
