// Stand-in for the SharedPreferenceUtil helper the app imports from com.alibaba.fastjson.util (not part
// of fastjson itself): stores a value in the prefs and commits.
package com.alibaba.fastjson.util;

import android.content.SharedPreferences;

public class SharedPreferenceUtil {

	public static void SharedPreferencePutString(SharedPreferences prefs, String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public static void SharedPreferencePutBoolean(SharedPreferences prefs, String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
