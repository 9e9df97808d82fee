/*
 * QQ login callback for RegestActivity. When the result JSON has an openid, it builds a
 * StatusResultParser request to the getToken URL plus that openId and runs an OAuthCookieTask
 * through TaskExecutor. Whether or not that happened, it then passes the result to the
 * onJsonResult hook that subclasses override.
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

class OAuthLoginListener implements IUiListener {
	final RegestActivity activity;

	OAuthLoginListener(RegestActivity activity) {
		this.activity = activity;
	}

	public void onCancel() {

	}

	public void onComplete(Object result) {
		try {
			JSONObject jsonObject = (JSONObject) result;
			if (jsonObject.has("openid")) {
				String openId = jsonObject.getString("openid");
				RequestVo requestVo = new RequestVo();
				// A getToken URL saved in prefs takes priority over the R.string.getToken default,
				// and the openId is appended with no separator.
				String url = activity.prefs.getString(
						"getToken", null);
				if (url == null)
					requestVo.requestUrl = (this.activity
							.getString(R.string.getToken) + openId);
				else {
					requestVo.requestUrl = url + openId;
				}
				requestVo.context = this.activity;
				requestVo.jsonParser = new StatusResultParser();
				TaskExecutor.getInstance().execute(
						new OAuthCookieTask(this,
								requestVo, openId));
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
		onJsonResult((JSONObject) result);
	}

	protected void onJsonResult(JSONObject jsonObject) {

	}

	public void onError(UiError error) {

	}
}
