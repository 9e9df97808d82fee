/*
 * Runnable that sends its stored RequestVo through HttpRequester when run, on behalf of
 * RegestActivity.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;

class RegestRequestTask implements Runnable {
	final RegestActivity activity;
	private final RequestVo request;

	RegestRequestTask(RegestActivity activity,
			RequestVo request) {
		this.activity = activity;
		this.request = request;
	}

	public void run() {
		String response = (String) HttpRequester.request(request);
	}
}
