/*
 * Turns app broadcasts into actions on a WebViewActivity. The action string picks one branch: open
 * the charge page, load an intro URL, set the back and forward button images and clickability,
 * route to the user centre or VIP screen (through login when no user is known), open login, or
 * reload the page. Branches match by exact string equality, and an unknown action does nothing.
 */
package com.renmelio.explorer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.utils.AppManager;

class ActionBroadcastReceiver extends BroadcastReceiver {
	final WebViewActivity activity;

	ActionBroadcastReceiver(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Comparing from the literal side keeps a null action from throwing; it simply falls
		// through every branch.
		if ("com.renmelio.explorer.to.fee".equals(action)) {
			activity.openChargePage();
		} else if ("com.renmelio.explorer.to.intro".equals(action)) {
			final String introUrl = intent.getStringExtra("intro_url");
			// Only http or https URLs reach the WebView; a missing extra or any other scheme is
			// dropped silently.
			if (isWebUrl(introUrl)) {
				activity.webView.loadUrl(introUrl);
			}
		} else if ("com.renmelio.explorer.can.go.back".equals(action)) {
			// Three navigation states follow: back only, both, or forward only. Each sets the
			// image and the clickable flag together so a button's icon and its tap behaviour
			// match.
			activity.backButton.setImageResource(R.drawable.btn_left_selector);
			activity.backButton.setClickable(true);

			activity.forwardButton
					.setImageResource(R.drawable.arrow_right_gray);
			activity.forwardButton.setClickable(false);

		} else if ("com.renmelio.explorer.can.go.forward.back".equals(action)) {
			activity.backButton.setImageResource(R.drawable.btn_left_selector);
			activity.backButton.setClickable(true);

			activity.forwardButton
					.setImageResource(R.drawable.btn_right_selector);
			activity.forwardButton.setClickable(true);
		} else if ("com.renmelio.explorer.can.go.forward".equals(action)) {
			activity.backButton.setImageResource(R.drawable.arrow_left_gray);
			activity.backButton.setClickable(false);

			activity.forwardButton
					.setImageResource(R.drawable.btn_right_selector);
			activity.forwardButton.setClickable(true);
		} else if ("com.renmelio.explorer.to.usercenter".equals(action)) {

			// 同步用户信息
			activity.syncUserInfoFromCookie();

			// Read after syncUserInfoFromCookie, so the uid and user name checked below are the
			// ones present once that sync has run.
			AppManager manager = AppManager.getInstance();

			Intent jump_intent = new Intent();
			if (!TextUtils.isEmpty(manager.getUid())
					&& !TextUtils.isEmpty(manager.getUserName())) {
				jump_intent.setClass(activity, UserCenterActivty.class);

			} else {
				jump_intent.setClass(activity, LoginActivity.class);

				// Class.toString() yields "class " plus the full name, so split(" ")[1] gives the
				// fully qualified UserCenterActivty name, which LoginActivity receives as the
				// "cls" extra.
				jump_intent.putExtra(
						"cls",
						UserCenterActivty.class.toString().split(" ")[1]);
			}

			activity.startActivity(jump_intent);

		} else if ("com.renmelio.explorer.to.login".equals(action)) {
			Intent intent_login = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent_login);
		} else if ("com.renmelio.explorer.to.openvip".equals(action)) {

			// 同步用户信息
			activity.syncUserInfoFromCookie();

			AppManager manager = AppManager.getInstance();
			Intent jump_intent = new Intent();
			if (!TextUtils.isEmpty(manager.getUid())
					&& !TextUtils.isEmpty(manager.getUserName())) {

				jump_intent.setClass(activity, OpenVipActivity.class);
			} else {
				jump_intent.setClass(activity, LoginActivity.class);

				jump_intent.putExtra(
						"cls",
						OpenVipActivity.class.toString().split(" ")[1]);
			}
			activity.startActivity(jump_intent);

		} else if ("com.renmelio.explorer.refreshpage".equals(action)) {
			// A refresh broadcast that arrives while no WebView exists is ignored.
			if (activity.webView != null) {
				activity.webView.reload();
			}
		}
	}

	private static boolean isWebUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		final String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

}
