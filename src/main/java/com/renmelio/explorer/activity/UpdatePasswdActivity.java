/*
 * Lets a signed-in user change their password. On submit it reads the uid from the WebView cookies
 * and checks that all three fields are filled and that the new password matches its confirmation.
 * It then sends an editpwd request through UpdatePasswordTask on TaskExecutor. If no cookies
 * exist, it asks the user to log in first.
 */
package com.renmelio.explorer.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;

import java.util.HashMap;
import java.util.Map;

/***
 * 密码修改
 */
public class UpdatePasswdActivity extends BaseActivity {

	private EditText oldPswEdit;
	private EditText newPswEdit;
	private EditText confirmPswEdit;
	private Button submitButton;
	private TextView titleView;
	private TextView backView;

	@Override
	protected void initViews() {
		oldPswEdit = (EditText) findViewById(R.id.et_old);
		newPswEdit = (EditText) findViewById(R.id.et_new);
		confirmPswEdit = (EditText) findViewById(R.id.et_confirm);
		submitButton = (Button) findViewById(R.id.btn_update_passwd);
		titleView = (TextView) findViewById(R.id.userCenter_title);
		backView=(TextView)findViewById(R.id.userCenter_back);
		titleView.setText("密码修改");
		backView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_update_password);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListeners() {
		submitButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_passwd:
			// The WebView cookies stand in for login state here; null means none exist for that
			// site and is treated as not logged in.
			String cookies = CookieManager.getInstance().getCookie(
					"http://wap.novelsite.example");
			if (cookies != null) {
				Map<String, String> cookieMap = new HashMap<String, String>();
				// Splits "uid=42; uname=x" into pairs; an entry with no value, or with more than
				// one "=", does not give exactly two parts and is skipped.
				String[] cookieArray = cookies.split(";");
				for (String cookieValue : cookieArray) {
					String[] cookie = cookieValue.split("=");
					if (cookie.length == 2) {
						cookieMap.put(cookie[0].trim(), cookie[1].trim());
					}
				}
				// StringBuilder.append(null) gives the text "null", so a cookie string with no uid
				// still sends uid "null".
				String userId = new StringBuilder().append(
						cookieMap.get("uid")).toString();
				String oldPsw = oldPswEdit.getText().toString().trim();
				String newPsw = newPswEdit.getText().toString().trim();
				String confirmPsw = confirmPswEdit.getText().toString().trim();
				// All three fields are trimmed, so input made only of whitespace counts as empty.
				if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw)
						|| TextUtils.isEmpty(confirmPsw)) {
					ToastUtils.showToast(getApplicationContext(),
							"用户名或密码不能为空");
				} else {
					// Only the new password and its confirmation are compared here.
					if (!confirmPsw.equals(newPsw)) {
						ToastUtils.showToast(getApplicationContext(),
								"两次输入的新密码不一致");
					} else {
						showLoading();
						RequestVo requestVo = new RequestVo();
						requestVo.requestDataMap = new HashMap<String, String>();
						requestVo.requestDataMap.put("uid", userId);
						requestVo.requestDataMap.put("action", "editpwd");
						requestVo.requestDataMap.put("opwd", oldPsw);
						requestVo.requestDataMap.put("newpassword", newPsw);
						// soappass is always sent empty.
						requestVo.requestDataMap.put("soappass", "");
						// A URL stored under updatePSW in prefs overrides R.string.updatePSW.
						String updatePswUrl = prefs.getString("updatePSW", null);
						if (null == updatePswUrl) {
							requestVo.requestUrl = getString(R.string.updatePSW);
						} else {
							requestVo.requestUrl = updatePswUrl;
						}
						requestVo.context = this;
						// The loading indicator shown above is not hidden in this branch.
						TaskExecutor.getInstance().execute(
								new UpdatePasswordTask(this, requestVo));
					}
				}
			}

			else {
				ToastUtils.showToast(getApplicationContext(),
						"您尚未登录，请先登录");
			}
			break;
		case R.id.userCenter_back:
			finish();
			break;
		}
	}
}
