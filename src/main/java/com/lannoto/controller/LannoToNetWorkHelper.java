/*
 * Sends one JSON body by HTTP POST and reads the whole reply as UTF-8 text, so callers get a
 * single String or null. Each call opens and disconnects its own connection; only the fixed
 * timeout is kept between calls.
 */
package com.lannoto.controller;

import com.lannoto.util.LannoToLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the SDK's JSON requests. The timeout, in milliseconds, covers connecting and reading each.
 */
public final class LannoToNetWorkHelper {

	private final int timeout;

	public LannoToNetWorkHelper() {
		// The default of 8000 ms allows up to 8 seconds to connect and 8 more for each read.
		this(8000);
	}

	public LannoToNetWorkHelper(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Returns the response text, or null when the request fails or the status is not 2xx.
	 */
	public String SendRequest(String url, String json) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			// With doOutput on, getOutputStream becomes usable and the request is sent as a POST
			// carrying the body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// Integer division groups statuses by hundreds: 204 / 100 is 2 and the reply is read,
			// while 404 / 100 is 4 and gives null.
			if (connection.getResponseCode() / 100 != 2) {
				LannoToLog.e("adslefee SDK", url + " status " + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until read reports the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", url + " failed", e);
			return null;
		} finally {
			// Runs on success, on the non-2xx return and on exceptions alike, so every path
			// disconnects.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
