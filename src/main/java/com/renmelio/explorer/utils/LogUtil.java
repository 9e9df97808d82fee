/*
 * Thin static pass-throughs to android.util.Log for debug, error and error-with-exception
 * messages.
 */
package com.renmelio.explorer.utils;

import android.util.Log;

class LogUtil {
	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logErrorWithException(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}

}
