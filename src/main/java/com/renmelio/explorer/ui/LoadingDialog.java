package com.renmelio.explorer.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;

public class LoadingDialog extends Dialog {

	private TextView messageText;

	public LoadingDialog(Context ctx) {
		super(ctx, R.style.dialog);
		setContentView(R.layout.dialog_loading);
		messageText = (TextView) findViewById(R.id.tv_loading_msg);
		ImageView loadingIcon = (ImageView) findViewById(R.id.iv_loading);
		loadingIcon.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.data_loading_rotate));
	}

	public void setMessage(String msg) {
		messageText.setText(msg);
	}
}
