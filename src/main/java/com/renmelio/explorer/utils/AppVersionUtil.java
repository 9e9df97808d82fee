package com.renmelio.explorer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
