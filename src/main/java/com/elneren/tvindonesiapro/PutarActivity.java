/*
 * Plays the address stored under sISI, saved when a list row was picked, in a VideoView with
 * standard media controls, and starts at once. If the key was never saved, an empty string is
 * parsed as the URI.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.MediaController;
import android.widget.VideoView;

// memutar isi (sISI) yang dipilih di halaman pemutar
public class PutarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_putar);
		String sisi = PreferenceManager.getDefaultSharedPreferences(this).getString("sISI", "");
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(sisi));
		videoView.start();
	}
}
