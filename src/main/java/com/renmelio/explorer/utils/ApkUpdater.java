/*
 * Client side of a self-update. checkUpdate runs an UpdateCheckTask on a new thread, and that task
 * posts device and app details to the update service, downloads the returned APK and checks its
 * version code. Outcomes come back as messages on the handler given here. Each network call uses a
 * fresh NetworkManager, and failures become null or false rather than exceptions.
 */
package com.renmelio.explorer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApkUpdater {

	/**
	 * Construct, init
	 */
	public ApkUpdater(Context c, Handler h) {
		context = c;
		handler = h;
	}

	/**
	 * These fields are package-private so that UpdateCheckTask can read the context and post its
	 * result messages on the handler.
	 */
	Context context;
	Handler handler;

	//////////////////////////////////////////////
	//
	// 自更新
	//
	//////////////////////////////////////////////

	/**
	 * 检查
	 */
	public void checkUpdate(String merCode) {
		// Each call starts a separate thread with no guard, so two calls run two checks at the
		// same time.
		Thread checkThread = new Thread(new UpdateCheckTask(this, merCode));
		checkThread.start();
	}

	/**
	 * 构造请求参数，向服务器查询新版本，返回应答.
	 * 
	 * @param merCode
	 *            App的商户编号
	 * @param version
	 *            当前版本号
	 * @return
	 */
	final JSONObject requestUpdateInfo(String merCode, String version) {

		// Every value is a String; os_version carries SDK_INT in decimal, so API level 21 is sent
		// as "21", and channel_id is fixed.
		Map<String, String> param = new HashMap<String, String>();
		// 固定值
		param.put("platform", "android");
		// mer_code
		param.put("mer_code", merCode);//App的商户编号
		// os_version
		param.put("os_version", Build.VERSION.SDK_INT + "");//Android OS版本
		// phone_type
		param.put("phone_type",Build.MODEL);//Android 手机型号
		// version    当前版本号
		param.put("version", version);
		// channel_id
		param.put("channel_id", "0001");
		return postRequest(param);
	}

	/**
	 * 发送 post 请求
	 */
	private JSONObject postRequest(Map map) {
		JSONObject result = null;
		NetworkManager nwMgr = new NetworkManager(context);
		String url = "https://api.360pay.cn/app/merapkCheck";

		try {
			String response = null;
			synchronized (nwMgr) {
				response = nwMgr.post(map, url);
			}
			// A null or non-JSON response makes the constructor throw, and the catch below handles
			// it, so callers get null for both network and parse failures.
			result = new JSONObject(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			LogUtil.logDebug("DemoApkDownload", result.toString());
		}
		return result;
	}

	/**
	 * 下载文件
	 */
	boolean downloadApk(Context context, String url, String filePath) {
		boolean b = false;
		try {
			NetworkManager mgr = new NetworkManager(this.context);
			// NetworkManager is built from the stored context while the passed context goes to
			// downloadFile; any exception leaves the result false.
			b = mgr.downloadFile(context, url, filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;

	}

	/**
	 * 验证apk的版本
	 */
	public boolean verifyApkVersion(int version, Context context, String filePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(filePath,
				PackageManager.GET_ACTIVITIES);
		// getPackageArchiveInfo yields null for a missing file or one it cannot parse as a
		// package, and that counts as a failed check.
		if (null == info) {
			return false;
		} else {
			int versionCode = info.versionCode;
			LogUtil.logDebug("DemoApkDownload", "apkVersionCode = " + versionCode);
			// Only a strictly newer archive passes: with version 5, a versionCode of 5 fails and 6
			// succeeds.
			if (version < versionCode) {
				LogUtil.logDebug("DemoApkDownload", "identifyApkVersion correct versioncode "
						+ versionCode);
				return true;
			} else {
				LogUtil.logDebug("DemoApkDownload",
						"identifyApkVersion versioncode compare failed " +
			"corrent versioncode is " + version + " ; apk versioncode is "
							+ versionCode);
			}
		}
		return false;
	}

}
