/*
 * When the broadcast arrives, writes first_use=false to the activity's preferences and opens
 * WebViewActivity. It forwards splashUrl as the "url" extra when one is set, then finishes the
 * splash screen.
 */
package com.renmelio.explorer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.util.SharedPreferenceUtil;
import com.renmelio.GuiMeiXinNiang.R;

class SplashReceiver extends BroadcastReceiver {

	final SplashActivity activity;

	SplashReceiver(SplashActivity splashActivity) {
		super();
		this.activity = splashActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferenceUtil.SharedPreferencePutBoolean(activity.prefs,
				"first_use", false);
		Intent enterIntent = new Intent(activity.getApplicationContext(),
				WebViewActivity.class);
		if (activity.splashUrl != null) {
			enterIntent.putExtra("url", activity.splashUrl);
		}
		activity.startActivity(enterIntent);
		activity.overridePendingTransition(R.anim.tran_next_in,
				R.anim.tran_next_out);
		activity.finish();
	}
}
