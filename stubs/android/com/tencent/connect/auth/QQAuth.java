// Stand-in for the QQ SDK's QQAuth: the session opened by a Tencent.loginWithOEM that a test answered.
package com.tencent.connect.auth;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class QQAuth {

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return Tencent.hasSession();
	}

	public void logout(Context context) {
		Tencent.endSession();
	}

	public QQToken getQQToken() {
		return new QQToken();
	}
}
