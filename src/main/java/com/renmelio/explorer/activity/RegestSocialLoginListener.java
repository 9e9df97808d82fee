/*
 * OAuthLoginListener for RegestActivity whose onJsonResult hook does nothing, so only the base
 * class's token request runs.
 */
package com.renmelio.explorer.activity;

import org.json.JSONObject;

class RegestSocialLoginListener extends
		OAuthLoginListener {
	RegestSocialLoginListener(RegestActivity activity) {
		super(activity);
	}

	@Override
	protected void onJsonResult(JSONObject jsonObject) {
	}
}
