// Replacement for the app's config loader (com.open.lua.ConfigUtil): fetches the site's config, a JSON
// object of key -> address, from R.string.config on a background thread and stores each string entry
// in the prefs. A failed fetch leaves the prefs as they are.
package com.open.lua;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmelio.GuiMeiXinNiang.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public class ConfigUtil {

	public static void getConfig(Context context, final SharedPreferences prefs) {
		final String address = context.getString(R.string.config);
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(address).openConnection();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						body.write(buf, 0, n);
					}
					in.close();
					JSONObject config = new JSONObject(body.toString("UTF-8"));
					SharedPreferences.Editor editor = prefs.edit();
					Iterator<String> keys = config.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						Object value = config.get(key);
						if (value instanceof String) {
							editor.putString(key, (String) value);
						}
					}
					editor.commit();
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
