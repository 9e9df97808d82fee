// Stand-in for xUtils 2's RequestCallBack: the download's progress and outcome, on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
