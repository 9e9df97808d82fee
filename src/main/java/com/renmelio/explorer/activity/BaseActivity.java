/*
 * Provides the common skeleton for the app's screens: onCreate sets up the shared context, the
 * private "config" preferences and a layout inflater, registers a receiver for system-dialog-close
 * broadcasts, and then calls the subclass hooks in a fixed order. Clicks from every view bound to
 * the activity are routed to the subclass's onViewClick. It also runs network requests on a shared
 * executor with an optional loading dialog, reports resume and pause to an analytics agent, and
 * offers a two-button dialog helper.
 */
package com.renmelio.explorer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.receiver.HomeKeyEventBroadCastReceiver;
import com.renmelio.explorer.ui.LoadingDialog;
import com.renmelio.explorer.utils.ChannelUtils;
import com.renmelio.explorer.utils.CommonDialog;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity implements
        View.OnClickListener {
    private HomeKeyEventBroadCastReceiver homeKeyReceiver;
    protected Context context;
    protected LayoutInflater inflater;
    SharedPreferences prefs;
    protected LoadingDialog loadingDialog;
    protected long lastBackTime = 0;
    private boolean showLoadingOnRequest = false;
    public boolean silentMode = false;
    private TaskExecutor requestDispatcher = TaskExecutor
            .getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature request that follows must stay ahead of initAll, because a feature
        // can only be requested before setContentView runs in setLayout.
        super.onCreate(savedInstanceState);
        // 不显示系统的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) super
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        // The receiver registered here is released again in onDestroy.
        registerReceiver(homeKeyReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        initAll();
    }

    /**
     * Order matters: views can only be looked up after setLayout sets the content, and both
     * listeners and data use those view references, so running a later hook first would leave them
     * null.
     */
    private void initAll() {
        setLayout();
        initViews();
        bindListeners();
        initData();
    }


    protected abstract void onViewClick(View view);

    protected abstract void setLayout();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void bindListeners();

    protected abstract void onReady();

    /**
     * 发送请求
     */
    protected void sendRequest(RequestVo request,
                               ResultCallback callback) {

        // The dialog is shown only when showLoadingOnRequest is true, and it starts false.
        if (showLoadingOnRequest) {
            showLoading();
        }
        // The handler wraps the caller's callback and is given to the runnable, which the shared
        // TaskExecutor runs.
        CallbackHandler handler = new CallbackHandler(
                this, this, callback, request);
        RequestRunnable runnable = new RequestRunnable(this, this,
                request, handler);
        requestDispatcher.execute(runnable);
    }

    protected void showLoading() {
        // The dialog is created once and then reused; if the activity is finishing and no dialog
        // exists yet, nothing is shown.
        if (!isFinishing() && loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog == null)
            return;
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.LoadContent));
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (!handleSpecialClick(v)) {
            onViewClick(v);
        }
    }

    private boolean handleSpecialClick(View v) {
        // Only a view with id 1 counts as special, and it is consumed without any action.
        boolean result = true;
        switch (v.getId()) {

            case 1: {
                break;
            }

            default:
                result = false;
                break;
        }

        return result;
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Linkage and static-initialization errors from the analytics call are caught, so a
            // failing analytics setup does not stop the screen from resuming.
            MobclickAgent.onResume(this);
        } catch (UnsatisfiedLinkError e) {
        } catch (ExceptionInInitializerError e) {
        }
        // 按过 Home 键后回到界面时处理一次，并清除标记
        if (prefs.getBoolean("homekeydown", false)) {
            // Without a network the channel refresh is skipped but the flag is still cleared, so a
            // missed refresh is not retried on the next resume.
            if (HttpRequester.isNetworkAvailable(this)) {
                ChannelUtils.updatePreferences(this, prefs, null);
            }
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("homekeydown", false);
            e.commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (UnsatisfiedLinkError e) {
        } catch (ExceptionInInitializerError e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 去掉监听home键的监听器
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    public void showTwoButtonDialog(String content,
                                    String title, String message, boolean isFinish,
                                    boolean isShowPositive) {
        // The dialog takes the title before the content, the reverse of this method's parameter
        // order. The left button runs DialogClickListener with the message and the isFinish flag.
        // The right button only dismisses, and it is hidden when isShowPositive is false.
        final CommonDialog dialog = new CommonDialog(
                this, title, content);
        dialog.setButtonVisible(R.id.btn_right, isShowPositive);
        dialog.setButtonClickListener(R.id.btn_left, new DialogClickListener(
                this, message, isFinish, dialog));
        dialog.setButtonClickListener(R.id.btn_right, new DismissDialogListener(
                this, dialog));
        dialog.show();
    }

}
