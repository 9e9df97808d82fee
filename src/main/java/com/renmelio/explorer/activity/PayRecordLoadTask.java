/*
 * Requests the pay records through HttpRequester, parses the response's "data" string as a JSON
 * array of PayRecord, and posts the list to the UI thread with PayRecordListUpdater. Nothing is
 * shown when the response is null, the data has no '[', or parsing throws.
 */
package com.renmelio.explorer.activity;

import com.alibaba.fastjson.JSON;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.PayRecord;
import com.renmelio.explorer.vo.RequestVo;

import java.util.List;
import java.util.Map;

class PayRecordLoadTask implements Runnable {

	final UserCenterActivty activity;
	private final RequestVo request;

	PayRecordLoadTask(UserCenterActivty activity, RequestVo requestVo) {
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
			// Only a data string containing '[' is treated as a list; anything else is dropped
			// without notice.
			if (result != null && result.contains("[")) {
				try {
					List<PayRecord> list = JSON.parseArray(result,
							PayRecord.class);
					if (list != null) {
						activity.runOnUiThread(new PayRecordListUpdater(this,
								list));
					}
				} catch (Exception e) {
				}

			}
		}
	}

}
