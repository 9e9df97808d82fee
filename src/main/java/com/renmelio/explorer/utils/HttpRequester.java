package com.renmelio.explorer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renmelio.explorer.vo.RequestVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class HttpRequester {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static Object request(RequestVo vo) {
		return request(vo, null, -1, -1);
	}

	/**
	 * GET vo.requestUrl, or POST vo.requestDataMap as a form when set; params (already encoded)
	 * go with the request. The body goes through vo.jsonParser when set. Null on any failure.
	 */
	public static Object request(RequestVo vo, String params, int unused1, int unused2) {
		String url = vo.requestUrl;
		String form = null;
		if (vo.requestDataMap != null) {
			StringBuilder sb = new StringBuilder();
			try {
				for (Iterator it = vo.requestDataMap.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
			} catch (IOException e) {
				return null;
			}
			if (!TextUtils.isEmpty(params)) {
				sb.append(sb.length() > 0 ? "&" : "").append(params);
			}
			form = sb.toString();
		} else if (!TextUtils.isEmpty(params)) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + params;
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				return null;
			}
			InputStream in = conn.getInputStream();
			String body = ShellUtils.readStream(in);
			in.close();
			if (vo.jsonParser != null) {
				return vo.jsonParser.parseJSON(body);
			}
			return body;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
