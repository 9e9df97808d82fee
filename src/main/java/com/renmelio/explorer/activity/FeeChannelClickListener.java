/*
 * Opens InputCodeActivity for the tapped fee channel and passes the channel and the activity's
 * phone as extras.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class FeeChannelClickListener implements View.OnClickListener {
    final FeeSelectActivity activity;

    FeeChannelClickListener(FeeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InputCodeActivity.class);
        // The tapped view's id is the key into mmChannels, so each channel view's id must match
        // its entry.
        intent.putExtra("channel", (Serializable) activity.mmChannels.get(v.getId()));
        intent.putExtra("phone", activity.phone);
        activity.startActivity(intent);
    }
}
