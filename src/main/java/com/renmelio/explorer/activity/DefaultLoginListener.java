package com.renmelio.explorer.activity;

import org.json.JSONObject;

/**
 * This adds no behaviour because onJsonResult is empty, so only BaseLoginListener's token request
 * runs.
 */
class DefaultLoginListener extends BaseLoginListener {
    final LoginActivity activity2;

    DefaultLoginListener(LoginActivity activity,
            LoginActivity activity2) {
        super(activity);
        this.activity2 = activity2;
    }

    @Override
    protected void onJsonResult(JSONObject jsonObject) {}
}
