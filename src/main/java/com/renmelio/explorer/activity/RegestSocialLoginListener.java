package com.renmelio.explorer.activity;

import org.json.JSONObject;

class RegestSocialLoginListener extends
		OAuthLoginListener {
	final RegestActivity activity3;

	RegestSocialLoginListener(RegestActivity activity,
			RegestActivity activity2) {
		super(activity);
		this.activity3 = activity2;
	}

	@Override
	protected void onJsonResult(JSONObject jsonObject) {
	}
}
