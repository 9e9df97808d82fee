/*
 * Shown when there is no network: one button opens the system settings, and the other checks the
 * connection again and, once it is up, replaces this screen with WebViewActivity. BaseActivity
 * runs setLayout, initViews and bindListeners, and both buttons send their clicks to onViewClick.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.ToastUtils;

public class NoNetActivity extends BaseActivity {

	private Button toSetButton;
	private Button refreshButton;

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.btn_to_set:
			// Above API level 10 the general settings screen opens; older releases go straight to
			// the wireless settings screen.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));  
			} else {
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));  
            }  
			break;
		case R.id.btn_refresh:
			// finish() after the forward transition takes this screen off the back stack, so Back
			// from the web view does not come back here.
			if (HttpRequester.isNetworkAvailable(context)) {
				startActivity(new Intent(getApplicationContext(), WebViewActivity.class));
				overridePendingTransition(R.anim.tran_next_in,R.anim.tran_next_out);  
				finish();
			} else {
				ToastUtils.showToast(context, "网络不可用，请检查网络");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		toSetButton = (Button) findViewById(R.id.btn_to_set);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_no_net);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListeners() {
		toSetButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
	}

}
