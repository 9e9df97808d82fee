/*
 * Registers an account from a username and password, or starts QQ login, and turns a login reply
 * into WebView cookies and app-wide user state. onViewClick sends each of the three clicks down
 * its own path. Registration builds a RequestVo and runs RegisterTask on TaskExecutor, while the
 * QQ button starts the Tencent SDK login with a RegestSocialLoginListener. login, loadQqUserInfo
 * and bindQqUser are package-visible and are not called inside this class. Each endpoint URL is
 * read from prefs when stored there and otherwise comes from a string resource.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.util.SharedPreferenceUtil;
import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.ChannelUtils;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.utils.Utils;
import com.renmelio.explorer.vo.RequestVo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 用户注册、QQ登录
 */
public class RegestActivity extends BaseActivity {

	// qq合作id
	public static String appId = "222222";
	/**
	 * Static, so one QQAuth is shared by every instance of this activity; it is null until
	 * initData runs and is replaced each time initData runs.
	 */
	public static QQAuth qqAuth;
	private Tencent tencent;
	private Button qqLoginButton;
	private Button registButton;
	private TextView loginText;
	private EditText nameEdit;
	private EditText pswEdit;
	private TextView titleView;
	private UserInfo userInfo;

	@Override
	protected void initViews() {
		qqLoginButton = (Button) findViewById(R.id.btn_qq_login);
		registButton = (Button) findViewById(R.id.btn_regist);
		loginText = (TextView) findViewById(R.id.tv_turnto_login);
		nameEdit = (EditText) findViewById(R.id.et_name);
		pswEdit = (EditText) findViewById(R.id.et_psw);
		titleView = (TextView) findViewById(R.id.userCenter_title);
		titleView.setText("注册帐号");
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_reg);
	}

	@Override
	protected void initData() {
		// onViewClick reads qqAuth and tencent without a null check, so both must be created
		// before the QQ button is used; both are built from the same appId.
		qqAuth = QQAuth.createInstance(appId, this);
		tencent = Tencent.createInstance(appId, this);
	}

	@Override
	protected void bindListeners() {
		qqLoginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		loginText.setOnClickListener(this);
	}

	@Override
	protected void onReady() {

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qq_login:
			// With no valid session, the SDK login starts and this screen finishes right away
			// instead of waiting for the listener; with a valid session the click only logs out,
			// so another click is needed to log in.
			if (!qqAuth.isSessionValid()) {
				RegestSocialLoginListener qqLoginListener = new RegestSocialLoginListener(
						this);
				tencent.loginWithOEM(this, "all", qqLoginListener,
						"10000144", "10000144", "xxxx");
				RegestActivity.this.finish();
			} else {
				qqAuth.logout(this);
			}
			break;
		case R.id.btn_regist:
			String name = nameEdit.getText().toString().trim();
			String psw = pswEdit.getText().toString().trim();
			// Both fields were trimmed, so input made only of spaces counts as empty.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
				ToastUtils.showToast(getApplicationContext(),
						"用户名或密码不能为空");
			} else {
				showLoading();
				RequestVo requestVo = new RequestVo();
				requestVo.requestDataMap = new HashMap<String, String>();
				requestVo.requestDataMap.put("username", name);
				requestVo.requestDataMap.put("pass", psw);
				// The same password is sent as both pass and repass, since this screen has no
				// confirmation field.
				requestVo.requestDataMap.put("repass", psw);
				requestVo.requestDataMap.put("usertype", "2");

				// A URL saved under "regest" in prefs overrides the bundled R.string.regest; login
				// and bindUser resolve their URLs the same way.
				String regestUrl = prefs.getString("regest", null);
				if (null == regestUrl) {
					requestVo.requestUrl = getString(R.string.regest);
				} else {
					requestVo.requestUrl = regestUrl;
				}
				requestVo.context = this;
				// The task gets name and psw along with the RequestVo; showLoading was called
				// above, and nothing in this branch hides it.
				TaskExecutor.getInstance().execute(
						new RegisterTask(this, requestVo, name, psw));
			}
			break;
		case R.id.tv_turnto_login:
			startActivity(new Intent(context, LoginActivity.class));
			this.finish();
			break;

		}
	}

	/**
	 * Only uid goes into the request; username and psw are used just for the emptiness check. On
	 * success uid, uname and token go into prefs, the WebView cookies and AppManager, and the
	 * activity finishes with result code 12345678.
	 */
	final void login(String username, String psw, String uid) {
		if (!TextUtils.isEmpty(username) || !TextUtils.isEmpty(psw)) {
			RequestVo requestVo = new RequestVo();
			String loginUrl = prefs.getString("login", null);

			if (null == loginUrl) {
				// "uid=" is appended directly, so the base URL must already end in ? or & for the
				// query to form.
				requestVo.requestUrl = getString(R.string.login) + "uid="
						+ uid;
			} else {
				requestVo.requestUrl = loginUrl + "uid=" + uid;
			}

			requestVo.context = this;
			// i-- > 0 runs the body with i at 3, 2 and 1, so there are at most three attempts; a
			// non-empty reply stops early, and an exception is printed and retried.
			int i = 3; // 尝试请求次数
			String result = null;
			while (i-- > 0) {
				try {
					result = (String) HttpRequester.request(requestVo, null,
							-1, -1);
					if (!TextUtils.isEmpty(result)) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			hideLoading();
			// result is null only if every attempt threw; an empty reply gets past this check, and
			// new JSONObject("") then throws JSONException, which shows the failure toast.
			if (null != result) {
				CookieSyncManager.createInstance(RegestActivity.this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				try {
					JSONObject jsonObj = new JSONObject(result);
					// The "*" default marks a missing field, so any error value that is present,
					// even an empty one, counts as a failure.
					String error = jsonObj.optString("error", "*");
					if (!"*".equals(error)) {
						ToastUtils.showToast(this, error);
						System.out.println("登录错误：" + error);
					} else {
						// getString throws JSONException if uid, uname or token is absent, and the
						// catch then shows the failure toast before any state is stored.
						String resultUid = jsonObj.getString("uid");
						String uname = jsonObj.getString("uname");
						String token = jsonObj.getString("token");
						SharedPreferenceUtil.SharedPreferencePutString(prefs,
								"token", token);

						String cookieValue = "uid=" + resultUid + "; checkstr="
								+ (Utils.hash("readerapp" + resultUid))
								+ "; uname=" + uname + "; channel="
								+ "readerapp";
						// Above GINGERBREAD_MR1 all existing cookies are cleared first; on older
						// levels the old cookies stay beside the new ones.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							cookieManager.removeAllCookie();
						}

						// Each setCookie call sets one name=value pair; checkstr is Utils.hash of
						// "readerapp" plus the uid, so uid 42 hashes "readerapp42".
						cookieManager.setCookie("http://wap.novelsite.example",
								"uid=" + resultUid);
						cookieManager.setCookie("http://wap.novelsite.example",
								"checkstr="
										+ Utils.hash("readerapp" + resultUid));
						cookieManager.setCookie("http://wap.novelsite.example",
								"uname=" + uname);

						cookieManager.setCookie("http://wap.novelsite.example",
								"channel=" + "readerapp");
						// browserchannel is the CHANNEL value from ChannelUtils.getMetaValue with
						// every "CLI" removed, so "CLI123" becomes "123".
						cookieManager
								.setCookie(
										"http://wap.novelsite.example",
										"browserchannel="
												+ ChannelUtils
														.getMetaValue(
																this,
																"CHANNEL")
														.replace("CLI", ""));
						AppManager.getInstance().setUid(resultUid);
						AppManager.getInstance().setUserName(uname);
						// Flushes the cookies set above through the CookieSyncManager created
						// before parsing.
						CookieSyncManager.getInstance().sync();

						ToastUtils.showToast(
								this.getApplicationContext(), "登录成功");
						// A caller that started this screen for a result can match on code
						// 12345678.
						setResult(12345678, new Intent());
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(this.getApplicationContext(), "登录失败");
				}
			} else {
				ToastUtils.showToast(this.getApplicationContext(),
						"登录失败");
			}
		} else {
			ToastUtils.showToast(this.getApplicationContext(), "用户名或密码不能为空");
		}
	}

	/**
	 * qq登录获取用户信息
	 */
	void loadQqUserInfo(final String openId) {
		// Does nothing unless qqAuth exists and its session is valid, so it has effect only after
		// a successful QQ login.
		if (qqAuth != null && qqAuth.isSessionValid()) {

			RegestQqLoginListener qqLoginListener = new RegestQqLoginListener(this,
					openId);
			// userInfo is kept in a field, and the reply goes to a RegestQqLoginListener that
			// holds openId.
			userInfo = new UserInfo(RegestActivity.this, qqAuth.getQQToken());
			userInfo.getUserInfo(qqLoginListener);
		}
	}

	/**
	 * qq账号进行绑定
	 */
	void bindQqUser(String openid, String nickName) {
		// uname and pass are fresh random UUIDs on each call, so two calls send different
		// credentials for the same openid and nickName.
		RequestVo requestVo = new RequestVo();
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("uname", UUID.randomUUID().toString());
		requestVo.requestDataMap.put("name", nickName);
		requestVo.requestDataMap.put("pass", UUID.randomUUID().toString());
		requestVo.requestDataMap.put("openid", openid);
		requestVo.requestDataMap.put("open_flag", "qq_bind");
		String bindUserUrl = prefs.getString("bindUser", null);
		if (null == bindUserUrl) {
			requestVo.requestUrl = getString(R.string.bindUser);
		} else {
			requestVo.requestUrl = bindUserUrl;
		}
		requestVo.context = this;
		TaskExecutor.getInstance().execute(
				new RegestRequestTask(this, requestVo));
	}

}
