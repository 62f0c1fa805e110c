/*
 * Stand-in for the push SDK's HttpDownloader, written for this project's callers: downloads over
 * HTTP with java.net.HttpURLConnection, into memory or, on its own thread, into a folder.
 */
package cn.jpush.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.jpush.android.service.DownloadCallback;

public final class HttpDownloader {

	/** Timeout of the background download, in milliseconds. */
	private static final int ASYNC_TIMEOUT = 30 * 1000;

	private static HttpURLConnection open(String url, int timeoutMs) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		return connection;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	/**
	 * The body of the URL, or null when the server does not answer 200 or every try fails. A try
	 * that fails on the network is repeated after retryDelayMs, up to attempts tries in all.
	 * 
	 * @param timeoutSeconds connect and read timeout of each try
	 */
	public static byte[] download(String url, int attempts, long retryDelayMs, int timeoutSeconds) {
		for (int i = 0; i < attempts; i++) {
			if (i > 0) {
				try {
					Thread.sleep(retryDelayMs);
				} catch (InterruptedException e) {
					return null;
				}
			}
			HttpURLConnection connection = null;
			try {
				connection = open(url, timeoutSeconds * 1000);
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Logger.warn();
					return null;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				InputStream in = connection.getInputStream();
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				return out.toByteArray();
			} catch (IOException e) {
				Logger.ioError();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return null;
	}

	/**
	 * Downloads the URL on a new thread into the folder, under the URL's file name. The callback
	 * gets onDownloaded(path, false) when the file is written, onStop(3) when the server has no
	 * such file and onStop(2) on any other failure.
	 */
	public static void downloadAsync(final String url, final String folder, final DownloadCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = open(url, ASYNC_TIMEOUT);
					int code = connection.getResponseCode();
					if (code == HttpURLConnection.HTTP_NOT_FOUND) {
						callback.onStop(3);
						return;
					}
					if (code != HttpURLConnection.HTTP_OK) {
						callback.onStop(2);
						return;
					}
					File dir = new File(folder);
					dir.mkdirs();
					File file = new File(dir, FileUtil.getFileName(url));
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						copy(in, out);
					} finally {
						out.close();
						in.close();
					}
					callback.onDownloaded(file.getAbsolutePath(), false);
				} catch (IOException e) {
					Logger.ioError();
					callback.onStop(2);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}
}
