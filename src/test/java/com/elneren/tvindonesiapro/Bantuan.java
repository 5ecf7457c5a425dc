/*
 * Helpers for the Robolectric tests: building an activity through MulaiAplikasi.buka so its
 * AsyncTasks run on the single background executor, reading what an activity started, reading
 * toasts and default preferences, taking one field from row maps, clicking a list row, and
 * starting the content server replacement over a chosen album table. The preference helpers read
 * and write the application's default SharedPreferences.
 */
package com.elneren.tvindonesiapro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.tvindonesiapro.server.ServerKonten;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// helpers shared by the tests
final class Bantuan {
	static final File DATA = new File("stubs/server/data");

	static <T extends Activity> T buka(Class<T> kelas) throws Exception {
		// Goes through MulaiAplikasi.buka so the background executor is installed before setup;
		// the cast throws if the built activity is of another class.
		return kelas.cast(MulaiAplikasi.buka(new Intent(RuntimeEnvironment.getApplication(), kelas)));
	}

	// the activity that a started, by class name
	static String dibuka(Activity a) {
		// Pops the next started intent, so consecutive calls see different intents; null once none
		// are left.
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static String teksToast() {
		// A toast built with a custom view has no text of its own, so then the text is read from
		// textView1 inside that view.
		String teks = ShadowToast.getTextOfLatestToast();
		return teks != null ? teks : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
	}

	// one field of each row, in order
	static List<String> kolom(List<? extends Map<?, ?>> baris, String key) {
		List<String> isi = new ArrayList<>();
		for (Map<?, ?> satu : baris) {
			// String.valueOf turns a missing key into the text null instead of failing.
			isi.add(String.valueOf(satu.get(key)));
		}
		return isi;
	}

	static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
	}

	static void simpanPref(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	// picks row posisi of a list as a touch would
	static void pilih(Activity a, int list, int posisi) {
		ListView lv = (ListView) a.findViewById(list);
		// The row view comes straight from the adapter and the listener is called directly, so no
		// layout pass is needed; the position also serves as the row id.
		View row = lv.getAdapter().getView(posisi, null, lv);
		lv.getOnItemClickListener().onItemClick(lv, row, posisi, posisi);
	}

	// the content server replacement holding these album.tsv rows (its sample data when none)
	static ServerKonten server(String... baris) throws Exception {
		// With no rows the sample data folder is served as is; otherwise a temporary folder holds
		// just the given rows as album.tsv, plus kosong.png, the picture the rows in these tests
		// name.
		if (baris.length == 0) {
			return ServerKonten.mulai(DATA);
		}
		Path folder = Files.createTempDirectory("album");
		Files.write(folder.resolve("album.tsv"), Arrays.asList(baris));
		Files.copy(DATA.toPath().resolve("kosong.png"), folder.resolve("kosong.png"));
		return ServerKonten.mulai(folder.toFile());
	}
}
