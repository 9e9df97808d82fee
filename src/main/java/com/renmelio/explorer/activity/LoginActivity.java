/*
 * Logs a user in either with a name and password or through QQ. The password login appends
 * URL-encoded name and password to a base URL taken from prefs or a string resource and runs the
 * request with LoginResponseTask on TaskExecutor. The QQ path starts an OEM login through Tencent
 * and DefaultLoginListener. fetchQqUserInfo and bindQqUser then read the QQ nickname and register
 * it on the server under random credentials. initData must run before any click, since it creates
 * the qqAuth and tencent instances the QQ button uses.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.UUID;

public class LoginActivity extends BaseActivity {

	private Button qqLoginButton;
	private Button loginButton;
	private TextView regView;
	private EditText nameEdit;
	private EditText pswEdit;
	String targetClass;
	public static String appId = "YOUR_QQ_APP_ID";
	/**
	 * Static, so a later LoginActivity's initData replaces the shared instance.
	 */
	public static QQAuth qqAuth;
	private Tencent tencent;
	private UserInfo userInfo;
	private boolean removeCookie = false;

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			String name = nameEdit.getText().toString().trim();
			String psw = pswEdit.getText().toString().trim();
			// Both values are trimmed first, so input made only of spaces counts as empty.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
				ToastUtils.showToast(getApplicationContext(), "用户名或密码不能为空");
				return;
			}
			showLoading();
			RequestVo rl = new RequestVo();
			String mainUrl = prefs.getString("login", null);
			// 用户名和密码需URL编码后再拼接
			if (mainUrl == null) {
				rl.requestUrl = getString(R.string.login) + "username=" + Uri.encode(name)
						+ "&passwd=" + Uri.encode(psw);
			} else {
				rl.requestUrl = mainUrl + "username=" + Uri.encode(name) + "&passwd=" + Uri.encode(psw);
			}
			rl.context = this;
			TaskExecutor.getInstance().execute(new LoginResponseTask(this, rl));
			break;
		case R.id.btn_qq_login:
			// A valid session makes this button log out instead of logging in.
			if (!qqAuth.isSessionValid()) {
				DefaultLoginListener loginListener = new DefaultLoginListener(LoginActivity.this);
				tencent.loginWithOEM(LoginActivity.this, "all", loginListener, "10000144",
						"10000144", "xxxx");
				// This page closes right after the QQ login starts.
				finish();
			} else {
				qqAuth.logout(this);
			}
			break;
		case R.id.tv_reg:
			startActivity(new Intent(context, RegestActivity.class));
			// Replaces this page, so back from registration does not return here.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		qqLoginButton = (Button) findViewById(R.id.btn_qq_login);
		loginButton = (Button) findViewById(R.id.btn_login);
		regView = (TextView) findViewById(R.id.tv_reg);
		nameEdit = (EditText) findViewById(R.id.et_name);
		pswEdit = (EditText) findViewById(R.id.et_psw);
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_login);
	}

	@Override
	protected void initData() {
		// The extra keys are read exactly as spelled, including "removecokie".
		this.targetClass = this.getIntent().getStringExtra("cls");
		this.removeCookie = this.getIntent().getBooleanExtra("removecokie", false);
		qqAuth = QQAuth.createInstance(appId, getApplicationContext());
		tencent = Tencent.createInstance(appId, this);
	}

	@Override
	protected void bindListeners() {
		this.qqLoginButton.setOnClickListener(this);
		this.loginButton.setOnClickListener(this);
		this.regView.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
	}

	/**
	 * 获取QQ用户信息
	 * 
	 * @param openId
	 */
	void fetchQqUserInfo(final String openId) {
		// Does nothing without a valid QQ session; QqLoginListener gets the openId to pass on with
		// the result.
		if (qqAuth != null && qqAuth.isSessionValid()) {
			QqLoginListener listener = new QqLoginListener(LoginActivity.this, openId);
			userInfo = new UserInfo(LoginActivity.this, qqAuth.getQQToken());
			userInfo.getUserInfo(listener);
		}
	}

	/**
	 * 绑定QQ用户
	 * 
	 * @param openId
	 * @param nickName
	 */
	void bindQqUser(String openId, String nickName) {
		RequestVo rl = new RequestVo();
		rl.requestDataMap = new HashMap<String, Object>();
		// The server account gets a random UUID as user name and password; the QQ openId and
		// nickname identify it.
		rl.requestDataMap.put("uname", UUID.randomUUID().toString());
		rl.requestDataMap.put("name", nickName);
		rl.requestDataMap.put("pass", UUID.randomUUID().toString());
		rl.requestDataMap.put("openid", openId);
		rl.requestDataMap.put("open_flag", "qq_bind");
		// A "bindUser" URL saved in prefs overrides the string resource.
		String mainUrl = prefs.getString("bindUser", null);
		if (mainUrl == null) {
			rl.requestUrl = getString(R.string.bindUser);
		} else {
			rl.requestUrl = mainUrl;
		}
		rl.context = this;
		TaskExecutor.getInstance().execute(new LoginRequestTask(this, rl));
	}
}
