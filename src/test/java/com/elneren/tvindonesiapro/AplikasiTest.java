/*
 * Drives single screens under Robolectric through Bantuan.buka, fires their handlers directly or
 * through performClick, and checks where each one leads with Bantuan.dibuka, plus toasts, started
 * intents and saved preferences. dibuka pops one started intent per call, so each assert reads the
 * intent made by the click just before it, in click order. Preferences saved by a screen, such as
 * the voice settings, are read back through Bantuan.pref.
 */
package com.elneren.tvindonesiapro;

import static com.elneren.tvindonesiapro.Bantuan.buka;
import static com.elneren.tvindonesiapro.Bantuan.dibuka;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

// the launcher gate, the home menu, the About, voice settings and agreement pages
@RunWith(RobolectricTestRunner.class)
public class AplikasiTest {

	@Test
	public void peluncurKeMainAtauHalamanUpdate() throws Exception {
		// With the application info as the test runner sets it up, the gate starts MainActivity at
		// once and finishes itself.
		UpdateAplikasiActivity update = buka(UpdateAplikasiActivity.class);
		assertEquals(MainActivity.class.getName(), dibuka(update));
		assertTrue(update.isFinishing());

		// Setting targetSdkVersion to 28 on the application info makes the gate take its other
		// branch: it starts nothing, stays open and shows the unsupported-device text.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 28;
		update = buka(UpdateAplikasiActivity.class);
		assertNull(dibuka(update));
		assertFalse(update.isFinishing());
		assertTrue(((TextView) update.findViewById(R.id.txtIsi)).getText().toString().startsWith("Perangkat anda tidak mendukung"));
		// The home button on this page starts a view intent for the download page and shows a
		// toast; the intent has no component, so it is read with getNextStartedActivity rather
		// than dibuka.
		update.findViewById(R.id.btnHome).performClick();
		Intent browser = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://apps-site.example/download/TvIndonesiaPro.apk", browser.getDataString());
		assertEquals("Silahkan download dan instal, melakukan pembaharuan", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuUtamaMembukaLayarnya() throws Exception {
		// Every MediaPlayer the screen creates is collected so the click sound can be checked, and
		// the provider returns empty media info for any source so a data source the app sets is
		// accepted.
		List<ShadowMediaPlayer> suara = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(sumber -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> suara.add(shadow));
		MainActivity main = buka(MainActivity.class);
		// The same TextView is passed to every handler as the clicked view.
		TextView v = (TextView) main.findViewById(R.id.txtListNew);
		main.goClickedGambar1(v);
		assertEquals(HomeOffline.class.getName(), dibuka(main));
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		// The first menu click also vibrates for 100 ms and leaves the first created player
		// started.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		assertEquals(ShadowMediaPlayer.State.STARTED, suara.get(0).getState());
		// Gambar2 and Offline both open DaftarAlbum, while Gambar1 opens HomeOffline.
		main.goClickedGambar2(v);
		assertEquals(DaftarAlbum.class.getName(), dibuka(main));
		main.goClickedOffline(v);
		assertEquals(DaftarAlbum.class.getName(), dibuka(main));
		main.goClickedBookmark(v);
		assertEquals(DaftarBookmark.class.getName(), dibuka(main));
		main.findViewById(R.id.btnAlbum).performClick();
		assertEquals(HomeKategori.class.getName(), dibuka(main));
		main.goClickedSearch(v);
		assertEquals(DaftarAlbumPencarian.class.getName(), dibuka(main));
		main.goClickedRequest(v);
		assertEquals(Request.class.getName(), dibuka(main));
		main.goClickedTerakhirDiputar(v);
		assertEquals(DaftarTerakhirPutar.class.getName(), dibuka(main));
		main.findViewById(R.id.btnAbout).performClick();
		assertEquals(AboutActivity.class.getName(), dibuka(main));

		// Gambar3 opens the system details page for this package and shows a toast about getting
		// sound to play.
		main.goClickedGambar3(v);
		Intent pengaturan = shadowOf(main).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", pengaturan.getAction());
		assertEquals("package:com.elneren.tvindonesiapro", pengaturan.getDataString());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Jika anda tidak bisa memutar suara"));

		// Share wraps a send intent in a chooser; the shared text is read from the intent inside
		// EXTRA_INTENT.
		main.findViewById(R.id.btnShare).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent kirim = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(kirim.getStringExtra(Intent.EXTRA_TEXT).startsWith("Instal TV Indonesia Pro"));
	}

	@Test
	public void halamanAbout() throws Exception {
		// On About, Play starts nothing, the other buttons open their screens, and back returns to
		// MainActivity.
		AboutActivity about = buka(AboutActivity.class);
		about.findViewById(R.id.btnHome).performClick();
		assertEquals(MainActivity.class.getName(), dibuka(about));
		about.findViewById(R.id.btnPlay).performClick();
		assertNull(dibuka(about));
		about.findViewById(R.id.btnAlbum).performClick();
		assertEquals(DaftarAlbum.class.getName(), dibuka(about));
		about.findViewById(R.id.btnAbout).performClick();
		assertEquals(AboutActivity.class.getName(), dibuka(about));
		about.onBackPressed();
		assertEquals(MainActivity.class.getName(), dibuka(about));
	}

	@Test
	public void pengaturanSuaraAsisten() throws Exception {
		// On a fresh preference store the first reading phrase and its reply come prefilled.
		AsistenActivity asisten = buka(AsistenActivity.class);
		assertEquals("Tolong bacakan", ((EditText) asisten.findViewById(R.id.txtSuaraMembaca1)).getText().toString());
		assertEquals("Ok deh, akan saya bacakan untuk master.", ((EditText) asisten.findViewById(R.id.txtSuaraRespon1)).getText().toString());

		// Membaca2 starts speech recognition for a result; feeding back one recognized phrase
		// fills the second field and leaves the third empty.
		asisten.goClickedMembaca2(null);
		Intent rekam = shadowOf(asisten).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, rekam.getAction());
		Intent hasil = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("bacakan berita")));
		shadowOf(asisten).receiveResult(rekam, Activity.RESULT_OK, hasil);
		assertEquals("bacakan berita", ((EditText) asisten.findViewById(R.id.txtSuaraMembaca2)).getText().toString());
		assertEquals("", ((EditText) asisten.findViewById(R.id.txtSuaraMembaca3)).getText().toString());

		// Saving writes each reading field to its own preference, an empty field as an empty
		// string, confirms with a toast and returns to MainActivity.
		asisten.findViewById(R.id.btnSimpanSuaraMembaca).performClick();
		assertEquals("Tolong bacakan", Bantuan.pref("sMEMBACA1"));
		assertEquals("bacakan berita", Bantuan.pref("sMEMBACA2"));
		assertEquals("", Bantuan.pref("sMEMBACA4"));
		assertEquals("Pengaturan Asisten pada mendengar berhasil diperbarui.", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), dibuka(asisten));
	}

	@Test
	public void halamanPersetujuan() throws Exception {
		// The agreement page shows the title stored under sJUDUL; agreeing opens the player and
		// back returns home.
		Bantuan.simpanPref("sJUDUL", "Kabar Pagi");
		PersetujuanActivity setuju = buka(PersetujuanActivity.class);
		assertEquals("Kabar Pagi", ((TextView) setuju.findViewById(R.id.songName)).getText().toString());
		setuju.findViewById(R.id.btnSetuju).performClick();
		assertEquals(SoundMp3Activity.class.getName(), dibuka(setuju));
		setuju.onBackPressed();
		assertEquals(MainActivity.class.getName(), dibuka(setuju));
	}
}
