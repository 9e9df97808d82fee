/*
 * Implements every xUtils RequestCallBack hook as a no-op. A request sent with it still runs, but
 * its start, progress, failure and success are all ignored.
 */
package com.renmelio.explorer.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class EmptyRequestCallback extends RequestCallBack {
	final WebViewActivity activity;

	EmptyRequestCallback(final WebViewActivity activity) {
		 this.activity =  activity;
	}

     @Override
     public void onStart(){}
     
     @Override
     public void onLoading(long total, long current, boolean isUploading){}
     
     @Override
     public void onFailure(HttpException error, String msg){}
     
     @Override
     public void onSuccess(ResponseInfo responseInfo){}
 }
