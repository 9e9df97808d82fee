/*
 * Shows the activity_main layout and nothing else; every other hook BaseActivity defines is left
 * empty, so no views, data or listeners are set up.
 */
package com.renmelio.explorer.activity;

import android.view.View;

import com.renmelio.GuiMeiXinNiang.R;

public class MainActivity extends BaseActivity {
	@Override
	protected void onViewClick(View v) {
		
	}
	@Override
	protected void initViews() {
		
	}
	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_main);
		
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void bindListeners() {
		
	}
	@Override
	protected void onReady() {
		
	}
}
