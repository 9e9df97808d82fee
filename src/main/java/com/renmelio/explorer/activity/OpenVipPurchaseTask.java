/*
 * Background job that buys VIP months with gold. It first fetches a token from the getusertoken
 * URL, or a built-in default, using the current uid and local IP. It then posts uid, token and the
 * month count as umoon to the vipegold URL. A result.status.code of 0 opens OpenVipSuccActivity
 * with the count and vipDate and closes this page; any other code shows the server's msg.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OpenVipPurchaseTask implements Runnable {
	final OpenVipActivity activity;
	private final int vipNum;

	OpenVipPurchaseTask(OpenVipActivity activity, int vipNum) {
		this.activity = activity;
		this.vipNum = vipNum;
	}

	public void run() {
		// The Looper prepared here lets the toasts below be shown from this worker thread.
		Looper.prepare();
		this.activity.syncUserInfoFromCookie();
		String vipEgoldUrl_temp = this.activity.prefs.getString(
				"getusertoken", null);
		if (vipEgoldUrl_temp == null)
			vipEgoldUrl_temp = "http://open.bookapp.example/oauth/getToken";
		String uid_str = AppManager.getInstance().getUid();
		String ip_str = this.activity.getLocalIpAddress();
		String uid_tmp = "";
		RequestVo tokenRequest = new RequestVo();
		tokenRequest.context = this.activity;
		StringBuilder urlBuilder = new StringBuilder(
				vipEgoldUrl_temp).append("?");
		urlBuilder.append("uid=").append(uid_str);
		urlBuilder.append("&ip=").append(ip_str);
		tokenRequest.requestUrl = urlBuilder.toString();
		String tokenResponse = (String) HttpRequester.request(tokenRequest, "", -1, -1);
		try {
			String token = new JSONObject(tokenResponse).getString("token");
			uid_tmp = token;
			// An empty token ends the task here after a toast, before the vip request and before
			// Looper.loop.
			if (TextUtils.isEmpty(uid_tmp)) {
				ToastUtils.showToast(this.activity, "没有返回token");
				return;
			}
		} catch (JSONException e) {
			// On a parse error the toast is shown and the purchase still continues, with uid_tmp
			// left empty.
			e.printStackTrace();
			ToastUtils.showToast(this.activity, "解析错误");
		}

		String vipEgoldUrl = this.activity.prefs.getString(
				"vipegold", null);
		if (vipEgoldUrl == null)
			vipEgoldUrl = "http://waptest.bookapp.example/inface/vipegold";
		Map params = new HashMap();
		params.put("uid", uid_str);
		params.put("token", uid_tmp);
		// umoon carries the month count as a decimal string, for example "3".
		params.put("umoon", this.vipNum + "");

		RequestVo vipRequest = new RequestVo();
		vipRequest.context = this.activity;
		vipRequest.requestUrl = vipEgoldUrl;
		vipRequest.requestDataMap = params;
		String vipResponse = (String) HttpRequester.request(vipRequest);
		System.out.println("开通vip返回：" + vipResponse);
		try {
			JSONObject jsonObject = new JSONObject(vipResponse);
			int code = jsonObject.getJSONObject("result")
					.getJSONObject("status").getInt("code");
			if (code == 0) {
				Intent intent = new Intent(this.activity,
						OpenVipSuccActivity.class);
				intent.putExtra("num", this.vipNum);
				// A null vipDate is replaced with an empty string before it goes into the intent
				// extra.
				this.activity.vipDate = (this.activity.vipDate == null ? ""
						: this.activity.vipDate);
				intent.putExtra("vipdate", this.activity.vipDate);
				this.activity.hideLoading();
				this.activity.startActivity(intent);
				this.activity.finish();
			} else {
				String message = jsonObject.getJSONObject("result")
						.getJSONObject("status").getString("msg");
				ToastUtils.showToast(this.activity,
						new StringBuilder(String.valueOf(message)).toString());
			}
		} catch (Exception e) {
			// Any failure while reading the reply, including a missing result or status object,
			// shows a parse-error toast and hides the loading view.
			e.printStackTrace();
			ToastUtils.showToast(this.activity, "返回解析错误");
			this.activity.hideLoading();
		}
		Looper.loop();
	}
}
