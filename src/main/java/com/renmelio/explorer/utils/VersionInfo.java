/*
 * Reads the app's version name from the package manager and the device's line-one phone number.
 */
package com.renmelio.explorer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class VersionInfo {

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager packManager = context.getPackageManager();
			PackageInfo packInfo = packManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
			// A null or empty name and any lookup failure all produce an empty string, never null.
			if (versionName != null && versionName.length() > 0)
				return versionName;
			else
				return "";
		} catch(Exception e) {
			Log.e("VersionInfo","Exception", e);
		}
		return versionName;
	}
	
	public String getPhoneNumber(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = tm.getLine1Number();
		if(!TextUtils.isEmpty(phoneNumber)){
			// A "+86" prefix is stripped only from a 14-character number, so "+86" followed by 11
			// digits becomes those 11 digits; null or empty values pass through unchanged.
			if(phoneNumber.startsWith("+86") && phoneNumber.length() == 14){
				phoneNumber = (String) phoneNumber.subSequence(3, phoneNumber.length());
			}
		}
		
		return phoneNumber;
	}
}
