/*
 * Fetches the update config with HttpRequester.request, stores the response map and its "update"
 * UpdateInfo on the activity, posts splash handling to the UI thread, and reports the outcome to
 * the activity's handler. Message 101 follows a response whose UpdateInfo has an app version;
 * every other result, including a null response, sends 321456.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;
import com.renmelio.explorer.vo.UpdateInfo;

import java.util.Map;

class LoadConfigTask implements Runnable {
	final WebViewActivity activity;
	private final RequestVo requestVo;
	private final String params;

	LoadConfigTask(final WebViewActivity activity, final RequestVo requestVo,
			final String params) {
		this.activity = activity;
		this.requestVo = requestVo;
		this.params = params;
	}

	@Override
	public void run() {
		// The update response and update info are stored on activity fields from this thread.
		activity.updateResponse = (Map<String, Object>) HttpRequester.request(requestVo, params, -1, -1);
		// With a null response, updateInfo is not assigned and keeps whatever value it had before.
		if (activity.updateResponse != null) {
			activity.updateInfo = (UpdateInfo) activity.updateResponse.get("update");

			if (activity.updateInfo != null
					&& activity.updateInfo.getAppversion() != null) {
				String splashImg = activity.updateInfo.getSplash_img();
				final String splashUrl = activity.updateInfo.getSplash_url();

				// A non-null splash image posts DownloadSplashTask and a null one posts
				// DeleteSplashTask. Either is posted with runOnUiThread before the handler message
				// below is sent.
				if (splashImg != null) {

					activity.runOnUiThread(new DownloadSplashTask(this, splashImg,
							splashUrl));

				} else {

					activity.runOnUiThread(new DeleteSplashTask(this));

				}
				activity.handler.sendEmptyMessage(101);

			} else {
				activity.handler.sendEmptyMessage(321456);
			}

		} else {
			activity.handler.sendEmptyMessage(321456);
		}

	}
}
