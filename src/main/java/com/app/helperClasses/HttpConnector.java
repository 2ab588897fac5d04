package com.app.helperClasses;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.app.utils.Utilities;

import org.json.JSONObject;

/**
 * Sends one request to the service and returns the reply's body, or null when no body came back.
 * A network failure, or an error status, throws IOException.
 */
public class HttpConnector {

	/**
	 * GET: the arguments are already in the url's query string.
	 */
	public static String Connect(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("GET");
			return readBody(connection);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * POST: the body is the JSON object's text, sent as UTF-8.
	 */
	public static String Connect(String url, JSONObject body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return readBody(connection);
		} finally {
			connection.disconnect();
		}
	}

	private static String readBody(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		if (in == null)
			return null;
		byte[] body = Utilities.readAll(in);
		if (body.length == 0)
			return null;
		return new String(body, "UTF-8");
	}

}
