/*
 * Receives pay callbacks for FeeSelectActivity: both hide the loading indicator, and a channel
 * list goes to showChannels, while a result shows its msg unless its code is 100.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.pay.PayListener;

import java.util.List;
import java.util.Map;

class FeeSelectPayListener implements PayListener {
    final FeeSelectActivity activity;

    FeeSelectPayListener(FeeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetChannel(List channels, String type) {
        activity.hideLoading();
        activity.showChannels(channels);
    }

    @Override
    public void onResult(Map map) {
        activity.hideLoading();
        // The code arrives as a string, and a missing or non-numeric value makes Integer.valueOf
        // throw.
        int code = Integer.valueOf((String) map.get("code")).intValue();
        if (code != 100) {
            ToastUtils.showToast(activity, String.valueOf(map.get("msg")));
        }
    }
}
