/*
 * Receives the payment outcome as pay_state in the broadcast extras and shows a toast. It opens
 * ChargeResultActivity with RESULT_SUCCESS for 100 and RESULT_FAIL for 200 or any other value,
 * then closes QihooPayActivity.
 */
package com.renmelio.explorer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class PayResultReceiver extends BroadcastReceiver {
	final QihooPayActivity activity;

	PayResultReceiver(QihooPayActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// An intent without extras throws here, and a missing pay_state key reads as 0, which is
		// treated as the unknown case.
		int i = intent.getExtras().getInt("pay_state");
		Intent intent1 = new Intent(activity,
				ChargeResultActivity.class);
		if (i == 100) {
			Toast.makeText(context, "支付成功,请刷新金币查看", Toast.LENGTH_LONG).show();
			intent1.putExtra("result",
					ChargeResultActivity.RESULT_SUCCESS);
		} else if (i == 200) {
			Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
			intent1.putExtra("result", ChargeResultActivity.RESULT_FAIL);
		} else {
			Toast.makeText(context, "未知情况", Toast.LENGTH_LONG).show();
			intent1.putExtra("result", ChargeResultActivity.RESULT_FAIL);
		}
		activity.startActivity(intent1);
		activity.finish();
	}
}
