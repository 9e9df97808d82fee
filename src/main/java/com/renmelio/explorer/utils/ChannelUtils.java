package com.renmelio.explorer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.open.lua.ConfigUtil;
import com.renmelio.explorer.activity.CrashApplication;
import com.renmelio.explorer.vo.GetRequestParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChannelUtils {

	/** The application meta-data value under key, as a String (aapt may store it as a number). */
	public static String getMetaValue(Context context, String key) {
		try {
			Object value = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The hardware serial where the device tells it, else null. */
	public static String getDeviceId() {
		String serial = Build.SERIAL;
		return serial == null || Build.UNKNOWN.equals(serial) ? null : serial;
	}

	/** The update request's query: channel, version code and device id, URL-encoded. */
	public static String encodeParams(GetRequestParam param, Context context) {
		try {
			return "channel=" + URLEncoder.encode(getMetaValue(context, "CHANNEL"), "UTF-8")
					+ "&version=" + AppVersionUtil.getVersionCode(context)
					+ "&deviceid=" + URLEncoder.encode(String.valueOf(CrashApplication.deviceId), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** Refreshes the site config into prefs (as at start). */
	public static void updatePreferences(Context context, SharedPreferences prefs, Object unused) {
		ConfigUtil.getConfig(context, prefs);
	}
}
