/*
 * Loads the URL saved under sISI when a list row was picked into a WebView with JavaScript
 * enabled. If the key is unset, an empty string is loaded.
 */
package com.elneren.tvindonesiapro;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

// membuka link Dailymotion (sISI) yang dipilih di halaman pemutar
public class PutarWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_putar_web);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(PreferenceManager.getDefaultSharedPreferences(this).getString("sISI", ""));
	}
}
