/*
 * Loads an image from a URL into an ImageView without blocking the caller. The placeholder is set
 * at once, the download and decode run in an AsyncTask's background, and onPostExecute puts the
 * bitmap in on the main thread. Nothing is cached, and the constructor's context is not used.
 */
package com.elneren.tvindonesiapro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

	public ImageLoader(Context context) {
	}

	// tampilkan gambar loader dulu, lalu ganti dengan gambar dari url setelah selesai diunduh
	public void DisplayImage(final String url, int loader, final ImageView imageView) {
		imageView.setImageResource(loader);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... args) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream is = conn.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					return bitmap;
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed connection or data that cannot be decoded gives null, so the
				// placeholder stays.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
