/*
 * Opens SmsSendActivity for the tapped SMS channel and passes the channel and the activity's phone
 * as extras.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class SmsChannelClickListener implements View.OnClickListener {
    final FeeSelectActivity activity;

    SmsChannelClickListener(FeeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SmsSendActivity.class);
        // The tapped view's id is the key into smsChannels, so each channel view's id must match
        // its entry.
        intent.putExtra("channel", (Serializable) activity.smsChannels.get(v.getId()));
        intent.putExtra("phone", activity.phone);
        activity.startActivity(intent);
    }
}
