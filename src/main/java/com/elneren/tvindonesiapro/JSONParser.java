/*
 * Sends a form-encoded HTTP request and parses the reply as one JSON object. Parameters are
 * URL-encoded as UTF-8 and joined with &. "POST" sends them as the request body, and any other
 * method string appends them after "?". Any error, such as a network failure, an HTTP error status
 * or invalid JSON, is logged and returns an empty JSONObject, so callers can only detect failure
 * by missing keys.
 */
package com.elneren.tvindonesiapro;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

	// kirim permintaan GET (parameter di query string) atau POST (parameter di body), lalu baca jawaban JSON
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder paramString = new StringBuilder();
			for (NameValuePair param : params) {
				// The separator goes before every pair except the first: a=1 and b=x y give
				// a=1&b=x+y, because URLEncoder turns spaces into +.
				if (paramString.length() > 0) {
					paramString.append('&');
				}
				paramString.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection conn;
			if (method.equals("POST")) {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(paramString.toString().getBytes("UTF-8"));
				os.close();
			} else {
				// With no parameters the URL still ends with a bare "?".
				conn = (HttpURLConnection) new URL(url + "?" + paramString).openConnection();
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream isi = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The whole body is buffered in 4 KB chunks and decoded once, so a UTF-8 character
			// split across two chunks still decodes correctly.
			for (int n; (n = is.read(buffer)) != -1;) {
				isi.write(buffer, 0, n);
			}
			is.close();
			return new JSONObject(isi.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSON Parser", "Gagal mengambil data " + url + ": " + e);
			return new JSONObject();
		}
	}
}
