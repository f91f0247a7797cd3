// Stand-in for the afinal library's HTTP client, which no package registry serves. Own code, written
// from this app's calls: real HTTP over java.net.HttpURLConnection (so the JVM's http.proxyHost and
// http.proxyPort apply), each request on its own thread, each answer handed back on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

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
	public void get(String url, AjaxCallBack<Object> callBack) {
		request(url, callBack, body -> new String(body, charset));
	}

	/** Saves the answer's bytes to target; onSuccess gets that file. */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		callBack.onStart();
		request(url, callBack, body -> {
			File file = new File(target);
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(body);
			}
			return file;
		});
	}

	/** What a request makes of the answer's bytes. */
	private interface Result<T> {
		T of(byte[] body) throws IOException;
	}

	private <T> void request(String url, AjaxCallBack<? super T> callBack, Result<T> result) {
		Thread thread = new Thread(() -> {
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				T answer = result.of(answer(connection));
				mainHandler.post(() -> callBack.onSuccess(answer));
			} catch (IOException e) {
				int errorNo = status(connection);
				mainHandler.post(() -> callBack.onFailure(e, errorNo, e.getMessage()));
			}
		}, "FinalHttp");
		thread.setDaemon(true);
		thread.start();
	}

	private static byte[] answer(HttpURLConnection connection) throws IOException {
		int code = connection.getResponseCode();
		if (code < 200 || code > 299) {
			throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
		}
		try (InputStream in = connection.getInputStream()) {
			return in.readAllBytes();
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
}
