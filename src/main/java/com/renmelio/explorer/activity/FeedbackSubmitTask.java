/*
 * Sends the feedback request on a worker thread, hides the loading indicator, and then passes the
 * raw response to a FeedbackResultTask.
 */
package com.renmelio.explorer.activity;

import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.vo.RequestVo;

class FeedbackSubmitTask implements Runnable {
    final FeedbackActivity activity;
    private final RequestVo requestVo;

    FeedbackSubmitTask(FeedbackActivity activity, RequestVo requestVo) {
        this.activity = activity;
        this.requestVo = requestVo;
    }

    @Override
    public void run() {
        String response = (String) HttpRequester.request(requestVo);
        activity.hideLoading();
        // The dialog must be shown from the UI thread, so the result task goes through
        // runOnUiThread.
        activity.runOnUiThread(new FeedbackResultTask(this, response));
    }
}
