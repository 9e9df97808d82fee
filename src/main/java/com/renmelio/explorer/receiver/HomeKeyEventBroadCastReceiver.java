package com.renmelio.explorer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Marks in the "config" prefs that the home key was pressed. */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
					.putBoolean("homekeydown", true).commit();
		}
	}
}
