// Replacement for the app's content server (ambil_data.php, view.php, kirim_request.php and the album
// images): a small HTTP server on a free loopback port, holding the albums of an album.tsv data file
// (id_album, nama, gambar, kategori, isi, tanggal, view; tab separated) and the image files beside it.
// mulai() points the JVM's http.proxyHost/http.proxyPort at it, so the app's URLs stay as they are.
package com.elneren.tvindonesiapro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each line of album.tsv becomes one JSON object whose values are all strings, and requests are
 * answered from that list while it is held in memory, so view counts and messages last only as
 * long as the server object.
 */
public class ServerKonten {
	/**
	 * Page size for ambil_data.php: page 1 covers albums 0 to 19 of the sorted list, and page 2
	 * covers 20 to 39.
	 */
	static final int PER_HALAMAN = 20;
	/**
	 * Column order of each tab-separated line, used as the JSON keys for the fields in that order.
	 */
	static final String[] KOLOM = {"id_album", "nama", "gambar", "kategori", "isi", "tanggal", "view"};

	final File folder;
	final List<JSONObject> album = new ArrayList<>();
	/**
	 * Messages accepted by kirim_request.php, in the order they arrived.
	 */
	public final List<String> pesan = new ArrayList<>();
	final HttpServer http;

	ServerKonten(File folder) throws Exception {
		this.folder = folder;
		for (String baris : Files.readAllLines(new File(folder, "album.tsv").toPath())) {
			String[] isi = baris.split("\t");
			JSONObject satu = new JSONObject();
			for (int i = 0; i < KOLOM.length; i++) {
				satu.put(KOLOM[i], isi[i]);
			}
			album.add(satu);
		}
		// Sorting by id_album from highest to lowest puts the highest id first on page 1.
		album.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("id_album")).reversed());
		// Port 0 lets the system pick a free port, and mulai reads the chosen port back from the
		// address.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::jawab);
		http.start();
	}

	// the server for the data folder (album.tsv and images), with the app's hosts pointed at it
	public static ServerKonten mulai(File folder) throws Exception {
		ServerKonten server = new ServerKonten(folder);
		// These properties send plain HTTP connections made through the JVM's default proxy
		// settings to this server, and jawab uses only the last segment of the requested path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
		return server;
	}

	public void berhenti() {
		http.stop(0);
		// Clearing the properties makes later connections in the JVM go direct again.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public synchronized int view(String id) {
		JSONObject satu = cari(id);
		// Gives -1 for an unknown id, and 0 when the view field is not a number.
		return satu == null ? -1 : satu.optInt("view");
	}

	/**
	 * Checks the albums one by one and returns the first match; a null or unknown id gives null.
	 */
	JSONObject cari(String id) {
		for (JSONObject satu : album) {
			if (satu.optString("id_album").equals(id)) {
				return satu;
			}
		}
		return null;
	}

	/**
	 * Synchronized together with view, so requests are handled one at a time while they change
	 * view counts and pesan.
	 */
	synchronized void jawab(HttpExchange ex) throws IOException {
		// no keep-alive: a client never reuses a connection to a server that a test has stopped
		ex.getResponseHeaders().set("Connection", "close");
		String path = ex.getRequestURI().getPath();
		String nama = path.substring(path.lastIndexOf('/') + 1);
		String form = ex.getRequestMethod().equals("POST")
				? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery();
		Map<String, String> param = new HashMap<>();
		for (String pasangan : form == null ? new String[0] : form.split("&")) {
			String[] kv = pasangan.split("=", 2);
			// A pair without '=' maps to an empty string, and a repeated key keeps its last value.
			param.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		try {
			if (nama.equals("ambil_data.php")) {
				// A missing page means 1, and a page that is not a number throws and ends in a 500
				// response.
				kirim(ex, ambilData(Integer.parseInt(param.getOrDefault("page", "1"))));
			} else if (nama.equals("view.php")) {
				JSONObject satu = cari(param.get("id"));
				if (satu == null) {
					kirim(ex, new JSONObject().put("success", 0));
				} else {
					// The count stays a string, like the other file fields, so "7" becomes "8"
					// before the album is returned.
					satu.put("view", String.valueOf(satu.optInt("view") + 1));
					kirim(ex, new JSONObject().put("success", 1).put("room", new JSONArray().put(satu)));
				}
			} else if (nama.equals("kirim_request.php")) {
				String isi = param.getOrDefault("message1", "");
				// A blank or whitespace-only message gets success 2 and is not stored.
				if (isi.trim().isEmpty()) {
					kirim(ex, new JSONObject().put("success", 2));
				} else {
					pesan.add(isi);
					kirim(ex, new JSONObject().put("success", 1));
				}
			} else {
				File gambar = new File(folder, nama);
				// An empty name or a path that is not a regular file gives a 404 with no body.
				byte[] data = nama.isEmpty() || !gambar.isFile() ? null : Files.readAllBytes(gambar.toPath());
				ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
				if (data != null) {
					ex.getResponseBody().write(data);
				}
				ex.close();
			}
		} catch (Exception e) {
			ex.sendResponseHeaders(500, -1);
			ex.close();
		}
	}

	/**
	 * With 45 albums, page 3 gives awal 40 and albums 40 to 44, while page 4 (awal 60) or page 0
	 * (awal -20) gives success 0.
	 */
	JSONObject ambilData(int halaman) throws Exception {
		int awal = (halaman - 1) * PER_HALAMAN;
		if (awal < 0 || awal >= album.size()) {
			return new JSONObject().put("success", 0);
		}
		// Counts distinct categories over all albums, not only those on the page.
		long kategori = album.stream().map(a -> a.optString("kategori")).distinct().count();
		JSONArray room = new JSONArray();
		for (JSONObject satu : album.subList(awal, Math.min(awal + PER_HALAMAN, album.size()))) {
			// Copying through toString keeps the added totals out of the stored album.
			room.put(new JSONObject(satu.toString()).put("total_album", String.valueOf(album.size()))
					.put("total_kategori", String.valueOf(kategori)));
		}
		return new JSONObject().put("success", 1).put("room", room);
	}

	void kirim(HttpExchange ex, JSONObject json) throws IOException {
		byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}
}
