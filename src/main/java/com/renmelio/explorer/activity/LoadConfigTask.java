package com.renmelio.explorer.activity;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;
import com.renmelio.explorer.vo.UpdateInfo;

import java.util.Map;

/**
 * Loads the remote config and reports the outcome to the activity handler. UI work is posted
 * through runOnUiThread, so run() may execute on any thread.
 */
class LoadConfigTask implements Runnable {
	final WebViewActivity activity;
	private final RequestVo requestVo;
	private final String key;

	LoadConfigTask(final WebViewActivity activity, final RequestVo requestVo,
			final String key) {
		this.activity = activity;
		this.requestVo = requestVo;
		this.key = key;
	}

	@Override
	public void run() {
		// The headers and update info are stored on activity fields from this thread.
		activity.headers = (Map<String, Object>) HttpRequester.request(requestVo, key, -1, -1);
		if (activity.headers != null) {
			activity.updateInfo = (UpdateInfo) activity.headers.get("update");

			if (activity.updateInfo != null
					&& activity.updateInfo.getAppversion() != null) {
				String url = activity.updateInfo.getSplash_img();
				final String splash_url = activity.updateInfo.getSplash_url();

				// With a splash image, the splash is downloaded. Without one, the existing splash
				// is marked for deletion.
				if (url != null) {

					activity.runOnUiThread(new ShowSplashTask(this, url,
							splash_url));

				} else {

					activity.runOnUiThread(new UpdateDialogTask(this));

				}
				// Message 101 follows the posted task. A null response, or missing update info or
				// app version, sends 321456 instead.
				activity.handler.sendEmptyMessage(101);

			} else {
				activity.handler.sendEmptyMessage(321456);
			}

		} else {
			activity.handler.sendEmptyMessage(321456);
		}

	}
}
