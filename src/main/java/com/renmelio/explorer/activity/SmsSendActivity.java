/*
 * Runs an SMS payment for a channel passed in the launching Intent. initData loads a KsPay through
 * PluginLoader and requests payment at once with the flag false; the send button repeats the call
 * with the flag true. SmsPayResultListener is built with this activity, and the public methods
 * below are the outcomes it can report. Each one hides the loading indicator, and all but showTip
 * open ChargeResultActivity and close this screen.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.payment.SmsPayResultListener;
import com.renmelio.explorer.plugin.PluginLoader;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.VersionInfo;
import com.renmelio.pay.ChannelData;
import com.renmelio.pay.KsPay;

/***
 * 网关短信发送界面
 */
public class SmsSendActivity extends BaseActivity {

	private ChannelData channel;
	private String phone;
	private KsPay pay;

	private SmsPayResultListener payCallback;

	private String tipTemplate = "充值提示：\n请使用手机%s完成以下操作，即可完成充值:\n一、编辑短信%s到%s。\n二、您会收到确认短信。\n三、按短信提示进行回复，确认付费。";

	private Button sendButton;
	private Button backButton;
	private TextView msgView;
	private String userPhone;

	@Override
	protected void initViews() {
		sendButton = (Button) findViewById(R.id.sms_btn_send);
		backButton = (Button) findViewById(R.id.charge_title_back);
		msgView = (TextView) findViewById(R.id.sms_tv_msg);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_sms);
	}

	@Override
	protected void initData() {
		// channel must be in the Intent, because smsPay below dereferences it without a check.
		channel = (ChannelData) getIntent().getSerializableExtra("channel");
		phone = getIntent().getStringExtra("phone");
		// The device's own number, when present, takes priority over the Intent's phone on send.
		userPhone = new VersionInfo().getPhoneNumber(this);
		payCallback = new SmsPayResultListener(this);
		PluginLoader loader = new PluginLoader(this);
		pay = loader.loadPay(payCallback);
		// Loading stays shown until one of the public result methods hides it.
		showLoading();
		pay.smsPay(channel.getId(), channel.getMoney(),
				AppManager.getInstance().getUid(), phone, false, null);
		
	}

	@Override
	protected void bindListeners() {
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.sms_btn_send:
			// A null or empty device number falls back to the phone from the Intent.
			String _phone = TextUtils.isEmpty(userPhone) ? phone : userPhone;
			showLoading();
			pay.smsPay(channel.getId(), channel.getMoney(),
					AppManager.getInstance().getUid(), _phone, true,
					null);
			break;
		case R.id.charge_title_back:
			finish();
			break;
		}
	}

	public void initAll() {
		hideLoading();
		Intent intent = new Intent(this, ChargeResultActivity.class);
		intent.putExtra("result", ChargeResultActivity.RESULT_SUCCESS);
		startActivity(intent);
		finish();
	}

	public void showTip(String smsNumber, String smsContent) {
		hideLoading();
		// The placeholders are filled in the order phone, smsContent, smsNumber, so the tip reads:
		// send smsContent to smsNumber. It names the Intent's phone, not userPhone.
		String content = String.format(tipTemplate, phone, smsContent, smsNumber);
		System.out.println(content);
		msgView.setText(content);
	}

	public void showResultSuccess(String msg) {
		hideLoading();
		Intent intent = new Intent(this, ChargeResultActivity.class);
		intent.putExtra("result", ChargeResultActivity.RESULT_SUBMITTED);
		// "" + msg turns a null message into the text "null" instead of passing null.
		intent.putExtra("msg", "" + msg);
		startActivity(intent);
		finish();
	}

	public void showResultFailure(String msg) {
		hideLoading();
		Intent intent = new Intent(this, ChargeResultActivity.class);
		intent.putExtra("result", ChargeResultActivity.RESULT_FAIL);
		intent.putExtra("msg", "" + msg);
		startActivity(intent);
		finish();
	}

}
