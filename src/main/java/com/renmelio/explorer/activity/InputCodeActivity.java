/*
 * Drives the verification-code step of a short-code charge. initPage reads the channel and phone
 * number from the intent and loads KsPay through PluginLoader with a VerifyCodeListener bound to
 * this page. "Get code" asks KsPay to start the payment, and "verify" sends the typed code.
 * onCodeSent, showError, initAll and showFailure are entry points for the listener. The last two
 * replace this page with ChargeResultActivity, using the extras that page reads.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.payment.VerifyCodeListener;
import com.renmelio.explorer.plugin.PluginLoader;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.pay.ChannelData;
import com.renmelio.pay.KsPay;

public class InputCodeActivity extends BaseActivity implements View.OnClickListener {
	private TextView phoneView, msgView, busNameView;
	private TextView tipsView;
	private EditText codeEdit;
	Button getCodeButton;
	private Button verifyButton;
	private ChannelData channel;
	private String phone;
	private KsPay ksPay;
	private VerifyCodeListener payCallback;
	private boolean codeRequested = false;
	/**
	 * Runs 60 s and ticks once per second; onCodeSent starts it.
	 */
	CountDownTimer countDownTimer = new CodeCountDownTimer(this, 60 * 1000,
			1000);

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.sms_inputcode);
	}

	@Override
	protected void initData() {
		AppManager.getInstance().addActivity(this);
		initPage();
	}

	private void initPage() {
		phoneView = (TextView) findViewById(R.id.input_tv_phone);
		msgView = (TextView) findViewById(R.id.sms_input_msg);
		codeEdit = (EditText) findViewById(R.id.sms_input_code);
		busNameView = (TextView) findViewById(R.id.input_tv_busname); // 业务名称,支付类的详细说明
		tipsView = (TextView) findViewById(R.id.sms_input_tips); // 提示
		getCodeButton = (Button) findViewById(R.id.sms_input_getcode); // 获取验证码
		verifyButton = (Button) findViewById(R.id.sms_input_vervify);

		getCodeButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);

		// The intent must carry a "channel" extra; the next lines dereference it without a null
		// check.
		this.channel = (ChannelData) getIntent()
				.getSerializableExtra("channel");
		phone = getIntent().getStringExtra("phone");

		tipsView.setText("温馨提示：\n您所购买的\"" + channel.getMoney() + "元充值服务\"由"
				+ "悦读站" + "提供。");
		busNameView.setText("悦读币" + channel.getMoney() + "元充值服务"); // 业务名称,支付类的详细说明
		phoneView.setText("电话号码:" + phone);
		this.payCallback = new VerifyCodeListener(this);
		PluginLoader loader = new PluginLoader(this);
		ksPay = loader.loadPay(payCallback);
	}

	public void onCodeSent(String msg) {
		hideLoading();
		// The get-code button is disabled only once a code is reported sent, not at request time.
		countDownTimer.start();
		getCodeButton.setClickable(false);
		msgView.setText(msg);
	}

	public void showError(String msg) {
		hideLoading();
		msgView.setText(msg);
	}

	public void initAll() {
		openResultPage(ChargeResultActivity.RESULT_SUCCESS, null);
	}

	public void showFailure(String msg) {
		openResultPage(ChargeResultActivity.RESULT_FAIL, msg);
	}

	/**
	 * The "msg" and "result" keys match what ChargeResultActivity reads; finish keeps back from
	 * returning here.
	 */
	private void openResultPage(int type, String msg) {
		Intent intent = new Intent(this, ChargeResultActivity.class);
		intent.putExtra("msg", msg);
		intent.putExtra("result", type);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.sms_input_getcode: // 获取验证码
			showLoading();
			ksPay.webmmPay(channel.getId(), channel.getMoney(), AppManager
					.getInstance().getUid(), // 帐号
					phone, payCallback);
			// Set as soon as the request is made, whatever its outcome, so verify is allowed after
			// any attempt.
			codeRequested = true;
			break;
		case R.id.sms_input_vervify: // 验证
			String code = codeEdit.getText().toString();
			// An empty code is ignored without any message.
			if (!TextUtils.isEmpty(code)) {
				if (!codeRequested) {
					msgView.setText("请先获取验证码");
					return;
				}
				showLoading();
				ksPay.verifyCode(code);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void bindListeners() {
	}

	@Override
	protected void onReady() {
	}

}
