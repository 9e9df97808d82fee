/*
 * Sets up process-wide state when the app starts: the xUtils database handle, a random cache path,
 * the app initializer and a device id. The id comes from the first source that yields a value:
 * phone id, subscriber id, ANDROID_ID, ChannelUtils, an id saved earlier, and finally a new UUID.
 * Only that last branch writes the id to the "config" preferences.
 */
package com.renmelio.explorer.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.util.SharedPreferenceUtil;
import com.renmelio.explorer.utils.AppConfig;
import com.renmelio.explorer.utils.ChannelUtils;
import com.lidroid.xutils.DbUtils;

import java.util.Stack;
import java.util.UUID;

public class CrashApplication extends Application {

	private String tag = CrashApplication.class.getSimpleName();
	private static CrashApplication instance;
	public static DbUtils dbUtils; // 数据库连接对象
	public static String deviceId = "";
	public static Stack activityStack = new Stack();

	private SharedPreferences preferences;

	@Override
	public void onCreate() {
		super.onCreate();
		// Schema version 1; DbUpgradeHandler is handed this context for version changes.
		dbUtils = DbUtils.create(this, null, "xUtils.db", 1,
				new DbUpgradeHandler(this));
		instance = this;
		preferences = this.getSharedPreferences("config", MODE_PRIVATE);

		AppConfig.cachedPath = UUID.randomUUID().toString();
		if (AppConfig.cachedPath == null) {
			AppConfig.cachedPath = System.currentTimeMillis() + "";
		}
		AppInitializer.getInstance().init(getApplicationContext());

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		if (deviceId == null) {
			deviceId = tm.getSubscriberId();
		}
		if (deviceId == null) {
			// ANDROID_ID is a Settings.Secure key but is read here through Settings.System.
			deviceId = Settings.System.getString(
					getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		// This one fixed value is handled the same as having no id.
		if (deviceId == null || "9774d56d682e549c".equals(deviceId)) {
			deviceId = ChannelUtils.getDeviceId();
		}
		// Reached only when ChannelUtils also gave null; the saved id is reused so it stays the
		// same across launches.
		if (deviceId == null) {
			deviceId = preferences.getString("DeviceId", null);
			if (deviceId == null) {
				deviceId = UUID.randomUUID().toString();
			}
			SharedPreferenceUtil.SharedPreferencePutString(preferences,
					"DeviceId", deviceId);
		}

	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
}
