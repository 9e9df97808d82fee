/*
 * Handles the login SDK's user-info callback: when the result has a nickname, the activity binds
 * it to the openid given at construction. Errors and cancellation are ignored, and a JSONException
 * is only logged.
 */
package com.renmelio.explorer.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;
    private final String openId;

    QqLoginListener(LoginActivity activity, String openId) {
        this.activity = activity;
        this.openId = openId;
    }

    @Override
    public void onError(UiError error) {
    }

    /**
     * Expects a JSONObject. When a nickname is present it is bound together with the openid
     * given to the constructor.
     */
    @Override
    public void onComplete(Object result) {
        Message msg = new Message();
        msg.obj = result;
        msg.what = 0;
        try {
            // A result that is not a JSONObject throws ClassCastException, which the catch below
            // does not handle.
            JSONObject json = (JSONObject) result;
            if (json.has("nickname")) {
                String nickName = json.getString("nickname");
                activity.bindQqUser(openId, nickName);
            }
            if (json.has("openid")) {
                json.getString("openid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
    }
}
