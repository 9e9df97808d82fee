/*
 * Background job that runs a login request and turns the reply into a signed-in session.
 * HttpRequester returns a map with an Integer code and a String data payload. Code 20105 hands the
 * same openId to the activity's fetchQqUserInfo. Code 0 stores the token in the activity prefs,
 * writes the uid, checkstr, uname and channel cookies, records uid and name in AppManager and
 * shows a toast. Any other code does nothing.
 */
package com.renmelio.explorer.activity;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.util.SharedPreferenceUtil;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.utils.Utils;
import com.renmelio.explorer.vo.RequestVo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultTask implements Runnable {
	private final RequestVo request;
	private final String openId;
	final BaseLoginListener owner;

	LoginResultTask(
			BaseLoginListener owner, RequestVo request,
			String openId) {
		this.owner = owner;
		this.request = request;
		this.openId = openId;
	}

	public void run() {
		Map resultMap = (Map) HttpRequester.request(
				this.request, null, -1, -1);
		// Unboxing assumes the map holds an Integer under code; if the key is missing, intValue
		// throws NullPointerException.
		int code = ((Integer) resultMap.get("code")).intValue();
		String data = (String) resultMap.get("data");
		if (20105 == code) {
			this.owner.activity.fetchQqUserInfo(this.openId);
			return;
		}
		if (code == 0) {
			// The sync manager is created here because CookieSyncManager.getInstance().sync()
			// further down depends on it.
			CookieSyncManager.createInstance(this.owner.activity);
			CookieManager cookieManager = CookieManager
					.getInstance();
			cookieManager.getCookie("http://wap.novelsite.example");
			cookieManager.setAcceptCookie(true);
			try {
				JSONObject jsonObject = new JSONObject(data);
				String uid = jsonObject.getString("uid");
				String uname = jsonObject.getString("uname");
				String token = jsonObject.getString("token");
				SharedPreferenceUtil
						.SharedPreferencePutString(
								owner.activity.prefs,
								"token",
								token);
				// Existing cookies are removed before the four session values are set, one
				// setCookie call each.
				cookieManager.removeAllCookie();
				String uidCookie = "uid=" + uid + "; checkstr="
						+ Utils.hash("bookapp" + uid)
						+ "; uname=" + uname + "; channel=bookapp";
				cookieManager.setCookie("http://wap.novelsite.example",
						"uid=" + uid);
				cookieManager.setCookie("http://wap.novelsite.example",
						"checkstr=" + Utils.hash("bookapp" + uid));
				cookieManager.setCookie("http://wap.novelsite.example",
						"uname=" + uname);
				cookieManager.setCookie("http://wap.novelsite.example",
						"channel=bookapp");
				AppManager appManager = AppManager.getInstance();
				appManager.setUid(uid);
				appManager.setUserName(uname);
				CookieSyncManager.getInstance().sync();
				ToastUtils.showToast(owner.activity
						.getApplicationContext(), "登录成功");
			} catch (JSONException jsonException) {
				// All three getString calls run before anything is stored, so malformed data or a
				// missing key leaves prefs, cookies and AppManager untouched and shows no toast.
				jsonException.printStackTrace();
			}
		}
	}
}
