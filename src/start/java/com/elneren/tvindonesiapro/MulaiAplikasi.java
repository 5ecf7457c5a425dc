package com.elneren.tvindonesiapro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.tvindonesiapro.server.ServerKonten;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// Start: the content server replacement with its sample data, then the launcher activity of the
// manifest under Robolectric, the activity it hands on to, and the texts that screen shows.
@RunWith(RobolectricTestRunner.class)
public class MulaiAplikasi {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(MulaiAplikasi.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void mulai() throws Exception {
		ServerKonten server = ServerKonten.mulai(new File("stubs/server/data"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
			Activity activity = buka(intent.setClassName(app, launcher.activityInfo.name));
			Intent berikut;
			while ((berikut = shadowOf(activity).getNextStartedActivity()) != null) {
				activity = buka(berikut);
			}
			tungguLatar();
			System.out.println("== " + activity.getClass().getSimpleName());
			tulisTeks(activity.getWindow().getDecorView());
		} finally {
			server.berhenti();
		}
	}

	// the app's AsyncTasks run one after another on this thread, as AsyncTask.execute runs them
	static final ExecutorService LATAR = Executors.newSingleThreadExecutor();

	@SuppressWarnings("unchecked")
	static Activity buka(Intent intent) throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(LATAR);
		Class<? extends Activity> kelas = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(kelas, intent).setup().get();
	}

	// waits until the app's background tasks are done, then runs what they posted to the main thread
	public static void tungguLatar() throws Exception {
		LATAR.submit(() -> { }).get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tulisTeks(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				tulisTeks(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
