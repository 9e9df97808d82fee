/*
 * Requests recharge records and parses the response's "data" string as a JSON array of
 * RechargeRecord. It then posts the list with RechargeRecordListUpdater, whose run calls showList
 * here.
 */
package com.renmelio.explorer.activity;

import com.alibaba.fastjson.JSON;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RechargeRecord;
import com.renmelio.explorer.vo.RequestVo;

import java.util.List;
import java.util.Map;

class RechargeRecordLoadTask implements Runnable {

	final UserCenterActivty activity;
	private final RequestVo request;

	RechargeRecordLoadTask(UserCenterActivty activity, RequestVo requestVo) {
		super();
		this.activity = activity;
		this.request = requestVo;
	}

	/**
	 * Touches a view, so it must run on the UI thread. Each call builds a fresh adapter that
	 * replaces any earlier list.
	 */
	void showList(List<RechargeRecord> list) {
		activity.rechargeListView.setAdapter(new RechargeRecordAdapter(this,
				list));
	}

	@Override
	public void run() {
		Object obj = HttpRequester.request(request, null, -1, -1);
		if (obj != null) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) obj;
			String result = (String) map.get("data");
			// Data without a '[' is not treated as an array and is dropped.
			if (result != null && result.contains("[")) {
				List<RechargeRecord> list = JSON.parseArray(result,
						RechargeRecord.class);
				if (list != null) {
					activity.runOnUiThread(new RechargeRecordListUpdater(this,
							list));
				}
			}
		}
	}

}
