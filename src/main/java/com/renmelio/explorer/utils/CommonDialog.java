/*
 * A reusable dialog with a title bar, message text, a content area and left and right buttons. All
 * views are looked up once in the constructor and exposed as public fields for callers to adjust.
 * Callers set the title and message, attach listeners by button id, hide buttons and call show,
 * which logs instead of throwing when the window cannot be shown.
 */
package com.renmelio.explorer.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;

public class CommonDialog extends Dialog {

	public TextView titleText;
	public TextView messageText;
	public LinearLayout contentContainer;
	public LayoutInflater inflater;
	public Button leftButton, rightButton;
	public Context context;
	public View divider;
	public LinearLayout buttonBar;
	public LinearLayout titleBar;
	public LinearLayout contentLayout;
	public ScrollView scrollView;
	public ImageView titleIcon;
	private ImageView closeIcon;

	public CommonDialog(Context ctx) {
		super(ctx, R.style.dialog);
		setContentView(R.layout.dialog_factory);
		this.context = ctx;
		inflater = getLayoutInflater();
		titleText = (TextView) findViewById(R.id.dialog_factory_title);
		titleIcon = (ImageView) findViewById(R.id.dialog_factory_title_icon);
		messageText = (TextView) findViewById(R.id.dialog_factory_msg);
		contentContainer = (LinearLayout) findViewById(R.id.dialog_factory_content);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		closeIcon = (ImageView) findViewById(R.id.dialog_factory_title_close);
		// Inflated with no parent, so the divider is not part of the dialog until a caller adds it
		// somewhere.
		divider = inflater.inflate(R.layout.divider, null);
		buttonBar = (LinearLayout) findViewById(R.id.btns_bar);
		titleBar = (LinearLayout) findViewById(R.id.dialog_title_bar);
		contentLayout = (LinearLayout) findViewById(R.id.dialog_content);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		
		setCanceledOnTouchOutside(false);
	}

	public CommonDialog(Context ctx, CharSequence title,CharSequence msg) {
		this(ctx);
		// These calls resolve to the overrides below, so the text lands in the layout's title and
		// message views rather than in the window title.
		this.setTitle(title);
		this.setMessage(msg);
	}

	/**
	 * 设置按钮的点击事件
	 */
	public void setButtonClickListener(int btnId, View.OnClickListener listener) {
		if (btnId == R.id.btn_left) {
			this.leftButton.setOnClickListener(listener);
		} else if (btnId == R.id.btn_right) {
			this.rightButton.setOnClickListener(listener);
			// The close icon shares the right button's listener, so closing from the title bar
			// acts like pressing the right button; unknown ids are ignored.
			this.closeIcon.setOnClickListener(listener);
		}
	}
	
	/**
	 * 是否显示按钮
	 */
	public void setButtonVisible(int btnId, boolean visible) {
		if (btnId == R.id.btn_left) {
			// GONE rather than INVISIBLE takes the hidden button out of the layout, so it occupies
			// no space in the button bar.
			this.leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else if (btnId == R.id.btn_right) {
			this.rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setMessage(CharSequence msg) {
		messageText.setText(msg);
	}

	@Override
	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			Log.e("DialogFactory", "", e);
		}
	}
}
