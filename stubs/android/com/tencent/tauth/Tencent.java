// Stand-in for the QQ SDK's sign-in entry (Tencent). There is no QQ client here: loginWithOEM answers
// onCancel(), unless a test handed it a login result with setLoginResult (e.g. {"openid": ...}); then it
// passes that to onComplete and the session (QQAuth.isSessionValid) is open until QQAuth.logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class Tencent {
	private static JSONObject loginResult;
	private static boolean session;

	/** Test hook: the result the next sign-ins answer with (null: they are cancelled). Ends the session. */
	public static void setLoginResult(JSONObject result) {
		loginResult = result;
		session = false;
	}

	public static boolean hasSession() {
		return session;
	}

	public static void endSession() {
		session = false;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void loginWithOEM(Activity activity, String scope, IUiListener listener, String a, String b,
			String c) {
		JSONObject result = loginResult;
		if (result == null) {
			listener.onCancel();
		} else {
			session = true;
			listener.onComplete(result);
		}
	}
}
