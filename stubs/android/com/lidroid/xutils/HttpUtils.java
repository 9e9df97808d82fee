// Replacement for xUtils 2's HttpUtils: download(url, target, ...) fetches the url into the target file
// on a background thread over HttpURLConnection; callbacks are posted to the main looper.
// autoResume and autoRename are accepted but not acted on (the app passes false for both).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public void download(final String url, final String target, boolean autoResume,
			boolean autoRename, final RequestCallBack callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
		new Thread() {
			public void run() {
				File file = new File(target);
				File part = new File(target + ".tmp");
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new HttpException(conn.getResponseCode() + " " + conn.getResponseMessage());
					}
					final long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(part);
					try {
						byte[] buf = new byte[8192];
						long done = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							final long current = done;
							main.post(new Runnable() {
								public void run() {
									callback.onLoading(total, current, false);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					if (!part.renameTo(file)) {
						throw new HttpException("cannot write " + target);
					}
					main.post(new Runnable() {
						public void run() {
							callback.onSuccess(new ResponseInfo(new File(target)));
						}
					});
				} catch (final Exception e) {
					part.delete();
					main.post(new Runnable() {
						public void run() {
							callback.onFailure(e instanceof HttpException ? (HttpException) e
									: new HttpException(e), String.valueOf(e.getMessage()));
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}
}
