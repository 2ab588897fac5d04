/*
 * Builds one Picasso lazily on the first call and hands that same object to every later caller;
 * the synchronized getter keeps two threads from building two. Both Picasso and its downloader get
 * the application context, not the caller's, so a screen passed in is not kept by the shared
 * instance. The nested downloader opens each connection as its base class does. For HTTPS
 * connections only, it replaces the socket factory and the host name check before returning the
 * connection; plain HTTP connections come back unchanged. A failure to set up the TLS context
 * reaches Picasso as an IOException.
 */
package com.app.helperClasses;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * One shared Picasso whose HTTPS downloads accept any certificate and any host name.
 */
public class PicassoTrustAll {

	private static Picasso instance;

	public static synchronized Picasso getInstance(Context context) {
		if (instance == null) {
			instance = new Picasso.Builder(context.getApplicationContext())
					.downloader(new TrustAllDownloader(context.getApplicationContext()))
					.build();
		}
		return instance;
	}

	private static class TrustAllDownloader extends UrlConnectionDownloader {

		TrustAllDownloader(Context context) {
			super(context);
		}

		@Override
		protected HttpURLConnection openConnection(Uri path) throws IOException {
			HttpURLConnection connection = super.openConnection(path);
			if (connection instanceof HttpsURLConnection) {
				HttpsURLConnection https = (HttpsURLConnection) connection;
				try {
					SSLContext sslContext = SSLContext.getInstance("TLS");
					sslContext.init(null, new TrustManager[] { new X509TrustManager() {
						public void checkClientTrusted(X509Certificate[] chain, String authType) {
						}
						public void checkServerTrusted(X509Certificate[] chain, String authType) {
						}
						public X509Certificate[] getAcceptedIssuers() {
							return new X509Certificate[0];
						}
					} }, null);
					https.setSSLSocketFactory(sslContext.getSocketFactory());
				} catch (GeneralSecurityException e) {
					throw new IOException(e);
				}
				https.setHostnameVerifier(new HostnameVerifier() {
					public boolean verify(String hostname, SSLSession session) {
						return true;
					}
				});
			}
			return connection;
		}
	}

}
