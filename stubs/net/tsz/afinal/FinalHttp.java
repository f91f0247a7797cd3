// Stand-in for the afinal library's HTTP client, which no package registry serves. Own code, written
// from this app's calls: real HTTP over java.net.HttpURLConnection (so the JVM's http.proxyHost and
// http.proxyPort apply), each request on its own thread, each answer handed back on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String charset = "UTF-8";

	/** The charset that answer text is decoded with. */
	public void configCharset(String charSet) {
		this.charset = charSet;
	}

	/** Fetches url; onSuccess gets the answer's text, decoded with the configured charset. */
	public void get(final String url, final AjaxCallBack<Object> callBack) {
		inBackground(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					byte[] body = answer(connection);
					succeed(callBack, new String(body, charset));
				} catch (IOException e) {
					fail(callBack, e, status(connection));
				}
			}
		});
	}

	/** Saves the answer's bytes to target; onSuccess gets that file. */
	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		callBack.onStart();
		inBackground(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					byte[] body = answer(connection);
					File file = new File(target);
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(body);
					} finally {
						out.close();
					}
					succeed(callBack, file);
				} catch (IOException e) {
					fail(callBack, e, status(connection));
				}
			}
		});
	}

	private static byte[] answer(HttpURLConnection connection) throws IOException {
		int code = connection.getResponseCode();
		if (code < 200 || code > 299) {
			throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
		}
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** The HTTP status when one came back, else 0. */
	private static int status(HttpURLConnection connection) {
		try {
			return connection == null ? 0 : connection.getResponseCode();
		} catch (IOException e) {
			return 0;
		}
	}

	private <T> void succeed(final AjaxCallBack<T> callBack, final T result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(result);
			}
		});
	}

	private void fail(final AjaxCallBack<?> callBack, final Throwable error, final int errorNo) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, errorNo, error.getMessage());
			}
		});
	}

	private static void inBackground(Runnable work) {
		Thread thread = new Thread(work, "FinalHttp");
		thread.setDaemon(true);
		thread.start();
	}
}
