/*
 * Runs on the UI thread after a feedback submission and shows a success or failure dialog,
 * depending on whether the response contains "0000". A null response counts as failure.
 */
package com.renmelio.explorer.activity;

class FeedbackResultTask implements Runnable {
    final FeedbackSubmitTask task;
    private final String result;

    FeedbackResultTask(FeedbackSubmitTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null && result.contains("0000"))
            task.activity.showTwoButtonDialog("您的意见我们已经收到！", "提示", null, true, false);
        else
            task.activity.showTwoButtonDialog("意见提交失败！", "提示", null, false, false);
    }
}
