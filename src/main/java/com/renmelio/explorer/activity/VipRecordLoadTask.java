/*
 * Requests VIP records and parses the "data" string as a JSON array of VipRecord when it contains
 * '['. It posts the list to the UI thread through VipRecordListUpdater. A null response or
 * non-array data is dropped.
 */
package com.renmelio.explorer.activity;

import com.alibaba.fastjson.JSON;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;
import com.renmelio.explorer.vo.VipRecord;

import java.util.List;
import java.util.Map;

class VipRecordLoadTask implements Runnable {

	final UserCenterActivty activity;
	private final RequestVo request;

	VipRecordLoadTask(UserCenterActivty activity, RequestVo requestVo) {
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
			String result = (String) map.get("data");
			if (result != null && result.contains("[")) {
				List<VipRecord> list = JSON
						.parseArray(result, VipRecord.class);
				// A null parse result skips posting, so the list view keeps its previous adapter.
				if (list != null)
					activity.runOnUiThread(new VipRecordListUpdater(this, list));
			}
		}
	}
}
