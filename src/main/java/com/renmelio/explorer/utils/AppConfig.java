/*
 * Process-wide static settings: storage paths, content URIs, broadcast action names, the
 * novel-info link template and a lazily built user agent. apkSavePath starts empty and is both the
 * download target and the verified path of the update check, so it must hold a file path before a
 * check runs.
 */
package com.renmelio.explorer.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

public class AppConfig {
	//默认的查看小说详情的链接
	public static String novelInfoUrlTemplate = "http://wap.reader.example/3g/novelinfo/%1$s.html?cnl=reader";
	
	final public static Uri packageUri = Uri.parse("content://com.feiku.market/package");
	final public static Uri canGetPackageUri = Uri.parse("content://com.feiku.market/can_getpackage");
	
	public static String userAgent;
	public static String cachedPath;
	
	public static String rootDir = "/sdcard/.renmelio_explorer/";
	/**
	 * Derived paths are joined once at class initialisation, so reassigning rootDir later leaves
	 * downloadDir, recordDir and logDir pointing at the old root.
	 */
	public static String downloadDir = rootDir + "download/";
	public static String recordDir = rootDir + "record/";
	public static final String sdcardPath = Environment.getExternalStorageDirectory().getPath();
	
	public static int versionNumber = 17716;
	
	public static String removeDownloadedAction = "com.muer.tv.remove_downloaded_special";
	
	public static String playControlAction = "com.muer.tv.play_control_by_time";
	
	public static String continueLastPlayKey = "continue_last_play";
	
	public static String clickLikeAction = "com.muer.tv.click_like";
	
	public static final String logDir = rootDir + "log/";
	
	public static String getNovelInfoUrl(String id) {
		// Fills the single %1$s slot of the current template with id; because the template is a
		// mutable static, changing it changes every later result.
		return String.format(novelInfoUrlTemplate, id);
	}
	
	public static String getUserAgent(Context context) {
		// Built on the first call and cached for the process; only a null or empty cache triggers
		// a rebuild. The six slots take, in order, OS release, brand, model, build id, version
		// name and the CHANNEL meta value.
		if (TextUtils.isEmpty(userAgent)) {
			userAgent = String.format("Mozilla/5.0 (Linux; U; Android %1$s; zh-CN; %2$s %3$s Build/%4$s) " +
					"RENMELIO_BROWSER/%5$s C/%6$s Mobile", Build.VERSION.RELEASE,
					Build.BRAND, Build.MODEL,
					Build.ID,VersionInfo.getVersionName(context),
					ChannelUtils.getMetaValue(context, "CHANNEL"));
		}
		return userAgent;
	}
	
	//////////////////////////////////////////////////////
	//***************     以下为自更新用到的参数设置		***********//
	//////////////////////////////////////////////////////
	/** 下载的apk的保存路径 */
	public static String apkSavePath = "";
}
