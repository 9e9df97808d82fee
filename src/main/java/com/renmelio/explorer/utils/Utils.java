package com.renmelio.explorer.utils;

import android.content.Context;
import android.content.Intent;

import java.security.MessageDigest;

public class Utils {

	/** Asks the launcher for a home-screen shortcut that opens cls with the url extra. */
	public static void createShortcut(Context context, Class cls, Object unused, String name,
			String url) {
		Intent open = new Intent(context, cls);
		open.putExtra("url", url);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
				.fromContext(context, android.R.drawable.sym_def_app_icon));
		context.sendBroadcast(shortcut);
	}

	/** MD5 of the UTF-8 text as lower-case hex (the checkstr cookie). */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
