/*
 * Requests the user's titles and parses the "data" string as a JSON array of UserTitle when it
 * contains '['. It posts the list to the UI thread with UserTitleListUpdater. A null response,
 * non-array data or a null parse result leaves the list untouched.
 */
package com.renmelio.explorer.activity;

import com.alibaba.fastjson.JSON;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;
import com.renmelio.explorer.vo.UserTitle;

import java.util.List;
import java.util.Map;

class UserTitleLoadTask implements Runnable {

	final UserCenterActivty activity;
	private final RequestVo request;

	UserTitleLoadTask(UserCenterActivty activity, RequestVo requestVo) {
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
			String jsonStr = (String) map.get("data");
			if (jsonStr != null && jsonStr.contains("[")) {
				List<UserTitle> list = JSON.parseArray(jsonStr, UserTitle.class);
				if (list != null) {
					activity.runOnUiThread(new UserTitleListUpdater(this, list));
				}
			}
		}
	}
}
