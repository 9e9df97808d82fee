// Stand-in for the QQ SDK's UserInfo: getUserInfo answers onCancel(), unless a test handed it the user's
// info with setUserInfo (e.g. {"nickname": ...}), which it then passes to onComplete.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class UserInfo {
	private static JSONObject userInfo;

	/** Test hook: the info getUserInfo answers with (null: it is cancelled). */
	public static void setUserInfo(JSONObject info) {
		userInfo = info;
	}

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		JSONObject info = userInfo;
		if (info == null) {
			listener.onCancel();
		} else {
			listener.onComplete(info);
		}
	}
}
