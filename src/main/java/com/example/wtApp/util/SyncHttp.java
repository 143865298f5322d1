/*
 * Performs a blocking HTTP GET and returns the body as UTF-8 text, so on Android it must run off
 * the main thread.
 */
package com.example.wtApp.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SyncHttp {

	public static String httpGet(String url, String params) throws Exception {
		if (params != null && !params.equals("")) {
			// params goes after ?, or after & when the url already has a query: a/GetSchoolInfo
			// with schooltag=demo gives a/GetSchoolInfo?schooltag=demo. params is sent as given,
			// without encoding.
			url += (url.contains("?") ? "&" : "?") + params;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			// Any status other than 200 throws an IOException that names the code and the full url
			// with its params.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
