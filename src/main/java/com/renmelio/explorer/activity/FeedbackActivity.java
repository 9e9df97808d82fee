/*
 * Sends the user's feedback text to a feedback endpoint, but only for users logged in through the
 * embedded web view. The login state is the "uid" value in the WebView cookies for the site. The
 * same cookie parsing runs when the page opens, to prompt for login, and again on submit, to get
 * the uid for the request. The request runs off the UI thread through TaskExecutor and
 * FeedbackSubmitTask.
 */
package com.renmelio.explorer.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.vo.RequestVo;

import java.util.HashMap;
import java.util.Map;

/** 反馈界面 */
public class FeedbackActivity extends BaseActivity {

	private Button cancelButton;
	private Button submitButton;
	private EditText contentEdit;

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_submit:
			CookieManager manager = CookieManager.getInstance();
			// A null or empty cookie string means not logged in, and nothing is sent.
			String cookies = manager.getCookie("http://wap.novelsite.example");
			Map<String, String> cookieMap = new HashMap<String, String>();
			String userId = null;
			if (TextUtils.isEmpty(cookies)) {
				ToastUtils.showToast(context, "请先登录");
				return;
			}
			String[] cookieSplits = cookies.split(";");
			for (String str : cookieSplits) {
				// Splitting with limit 2 keeps "=" inside a value; " uid=42=x" gives key "uid" and
				// value "42=x" after trimming.
				String[] keys = str.split("=", 2);
				// 跳过没有值的cookie项
				if (keys.length < 2) {
					continue;
				}
				cookieMap.put(keys[0].trim(), keys[1].trim());
			}
			userId = cookieMap.get("uid");
			if (userId != null) {
				String content = contentEdit.getText().toString();
				// Empty content stops here, before the loading view is shown.
				if (TextUtils.isEmpty(content)) {
					ToastUtils.showToast(FeedbackActivity.this, "请输入内容");
					return;
				}
				showLoading();
				RequestVo rl = new RequestVo();
				rl.requestDataMap = new HashMap<String, Object>();
				rl.requestDataMap.put("uid", userId);
				rl.requestDataMap.put("content", content);
				// A URL saved under "feedback" in prefs overrides the string resource.
				String mainUrl = prefs.getString("feedback", null);
				if (mainUrl == null) {
					rl.requestUrl = getString(R.string.feedback);
				} else {
					rl.requestUrl = mainUrl;
				}
				rl.context = this;
				// The request is built here and run on TaskExecutor with FeedbackSubmitTask.
				TaskExecutor.getInstance().execute(new FeedbackSubmitTask(this, rl));
			} else {
				ToastUtils.showToast(context, "请先登录");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same parsing as submit; true only when a "uid" entry with a value exists.
	 */
	private boolean isLoggedIn() {
		CookieManager manager = CookieManager.getInstance();
		String cookies = manager.getCookie("http://wap.novelsite.example");
		Map<String, String> cookieMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(cookies)) {
			String[] cookieSplits = cookies.split(";");
			for (String str : cookieSplits) {
				String[] keys = str.split("=", 2);
				// 跳过没有值的cookie项
				if (keys.length < 2) {
					continue;
				}
				cookieMap.put(keys[0].trim(), keys[1].trim());
			}
			String userId = cookieMap.get("uid");
			if (userId != null) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		submitButton = (Button) findViewById(R.id.btn_submit);
		contentEdit = (EditText) findViewById(R.id.et_content);
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_feedback);
	}

	@Override
	protected void initData() {
		if (!isLoggedIn()) {
			// Only shows a prompt; the page stays open and submit checks the cookie again.
			showTwoButtonDialog("请先登录！", "提示", null, false, false);
		}
	}

	@Override
	protected void bindListeners() {
		this.cancelButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
	}

	@Override
	protected void onReady() {
	}

}
