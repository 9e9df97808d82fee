/*
 * Uses BaseLoginListener's token request unchanged and ignores the JSON result.
 */
package com.renmelio.explorer.activity;

import org.json.JSONObject;

class DefaultLoginListener extends BaseLoginListener {
    DefaultLoginListener(LoginActivity activity) {
        super(activity);
    }

    @Override
    protected void onJsonResult(JSONObject jsonObject) {}
}
