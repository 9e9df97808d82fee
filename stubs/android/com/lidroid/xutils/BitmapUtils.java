// Replacement for xUtils 2's BitmapUtils: display(view, url) fetches the image on a background thread
// and sets it on the view on the main thread; a failed fetch leaves the view as it is.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
	private Bitmap.Config config = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		this.config = config;
	}

	public void display(final ImageView view, final String url) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in, null, options);
					} finally {
						in.close();
					}
					if (bitmap != null) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}
}
