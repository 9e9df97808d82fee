/*
 * A two-stage update dialog. It opens in a checking state with a spinning loading icon. When the
 * check finishes, the caller switches it to either the up-to-date message or the new-version
 * prompt. The caller wires the yes and no texts through setButtonListener, and show logs window
 * errors instead of crashing.
 */
package com.renmelio.explorer.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
	
	public TextView yesText,noText;
	private TextView versionText;
	private TextView loadingText;
	private LinearLayout checkLayout,resultLayout;
	private ImageView loadingIcon;
	public Context context;
	public LayoutInflater inflater;
	private int selectedOption = 122;
	
	public UpdateDialog(Context ctx) {
		super(ctx, R.style.dialog);
		setContentView(R.layout.dialog_update);
		this.context = ctx;
		inflater = getLayoutInflater();
		versionText = (TextView) findViewById(R.id.tv_version);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		loadingIcon = (ImageView) findViewById(R.id.iv_loading);
		checkLayout = (LinearLayout) findViewById(R.id.ll_check);
		resultLayout = (LinearLayout) findViewById(R.id.ll_result);
		noText = (TextView) findViewById(R.id.tv_no);
		yesText = (TextView) findViewById(R.id.tv_yes);
		// The rotation starts in the constructor, so the icon is already spinning when the dialog
		// first appears; showLatestVersion is the only method here that stops it.
		loadingIcon.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.data_loading_rotate));
		// Touching outside cannot dismiss the dialog while it is checking; only showLatestVersion
		// turns that back on.
		setCanceledOnTouchOutside(false);
	}
	
	public void showLatestVersion(){
		loadingIcon.clearAnimation();
		loadingIcon.setImageResource(R.drawable.ok);
		loadingText.setText("恭喜，已是最新版本");
		setCanceledOnTouchOutside(true);
	}
	
	public void showNewVersion(String versionName){
		// The whole body is swapped by hiding the checking layout and showing the result layout;
		// the loading icon keeps animating inside the hidden layout.
		checkLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		versionText.setText("最新版本"+versionName+"，是否立即更新");
	}
	
	/**
	 * 设置按钮的点击事件
	 */
	public void setButtonListener(int btnId, View.OnClickListener listener) {
		// Ids other than tv_yes and tv_no are ignored, so a wrong id silently attaches nothing.
		if (btnId == R.id.tv_yes) {
			this.yesText.setOnClickListener(listener);
		} else if (btnId == R.id.tv_no) {
			this.noText.setOnClickListener(listener);
		}
	}
	
	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			Log.e("DialogFactory", "", e);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_bookmark_to_mobile:
			selectedOption = 122;
			break;

		case R.id.btn_add_bookmark_to_desktop:
			selectedOption = 121;
			break;
		}
	}

}
