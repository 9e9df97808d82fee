/*
 * Handles the result of a QQ SDK UI request: when the returned JSON has a nickname, it is passed
 * with the open ID given at construction to the registering activity's bindQqUser.
 */
package com.renmelio.explorer.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class RegestQqLoginListener implements
		IUiListener {
	/**
	 * Comes from the constructor, not from the response.
	 */
	private final String openId;
	final RegestActivity activity;

	RegestQqLoginListener(RegestActivity activity, String openId) {
		this.activity = activity;
		this.openId = openId;
	}

	public void onError(UiError error) {
	}

	public void onComplete(Object result) {

		Message message = new Message();
		message.obj = result;
		message.what = 0;
		try {
			// Expects a JSONObject; any other result type throws ClassCastException, which the
			// catch does not cover.
			JSONObject jsonObject = (JSONObject) result;
			if (jsonObject.has("nickname")) {
				String nickname = jsonObject
						.getString("nickname");
				this.activity.bindQqUser(openId, nickname);
			}
			if (jsonObject.has("openid")) {
				jsonObject.getString("openid");
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}

	public void onCancel() {
	}
}
