/*
 * Handles the completed login UI: when the returned JSON object has an openid, it builds a token
 * request and runs a LoginResultTask on the shared TaskExecutor with this listener, the request
 * and the openid. The result then goes to onJsonResult, even after a JSONException was caught, so
 * subclasses can act on it. Errors and cancellation are ignored.
 */
package com.renmelio.explorer.activity;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.parser.StatusResultParser;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.vo.RequestVo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class BaseLoginListener implements IUiListener {
    final LoginActivity activity;

    BaseLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onComplete(Object result) {
        try {
            JSONObject json = (JSONObject) result;
            if (json.has("openid")) {
                String openID = json.getString("openid");
                RequestVo requestVo = new RequestVo();
                // A getToken URL saved in prefs overrides the one in the string resources, and the
                // openid is appended to either one.
                String getToken_url = activity.prefs.getString("getToken", null);

                if (getToken_url == null)
                    requestVo.requestUrl = activity.getString(R.string.getToken) + openID;
                else {
                    requestVo.requestUrl = getToken_url + openID;
                }

                requestVo.context = activity;
                requestVo.jsonParser = new StatusResultParser();

                TaskExecutor.getInstance().execute(new LoginResultTask(this, requestVo, openID));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onJsonResult((JSONObject) result);
    }

    protected void onJsonResult(JSONObject jsonObject) {
    }

    @Override
    public void onCancel() {
    }
}
