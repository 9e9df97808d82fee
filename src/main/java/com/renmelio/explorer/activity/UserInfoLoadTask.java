/*
 * Requests the user's profile. When the response carries data, it hides the loading indicator. For
 * code 0 it parses the data as a User and posts a UserInfoUpdater to fill the user-center fields
 * on the UI thread.
 */
package com.renmelio.explorer.activity;

import com.alibaba.fastjson.JSON;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;
import com.renmelio.explorer.vo.User;

import java.util.Map;

class UserInfoLoadTask implements Runnable {

	final UserCenterActivty activity;
	private final RequestVo request;

	UserInfoLoadTask(UserCenterActivty activity, RequestVo requestVo) {
		super();
		this.activity = activity;
		this.request = requestVo;
	}

	@Override
	public void run() {
		Object obj = HttpRequester.request(request, null, -1, -1);
		if (obj != null) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) obj;
			// Requires the map to hold an Integer under "code"; unboxing a missing value throws
			// NullPointerException.
			int code = (Integer) map.get("code");
			String result = (String) map.get("data");
			if (result != null) {
				// The loading indicator is hidden before the code is checked, so non-zero codes
				// clear it too. A parse error is printed and leaves the screen unchanged.
				activity.hideLoading();
				switch (code) {
				case 0:
					User user;
					try {
						user = JSON.parseObject(result, User.class);
						activity.runOnUiThread(new UserInfoUpdater(this, user));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;

				default:
					break;
				}
			}
		}
	}
}
