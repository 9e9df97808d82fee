/*
 * Top-up screen: each amount tile sends an order request with the amount, the user id and the
 * build's CHANNEL meta value, and the request runs through TaskExecutor. startQihooPay reads the
 * package-visible token and secKey, so both must be set before it is called. It then registers a
 * result receiver and opens the external payment app with them. When that app is not installed, a
 * copy bundled in assets is written to the cache and offered for install; if there is no copy, an
 * update check runs behind a progress dialog.
 */
package com.renmelio.explorer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.parser.LoginParser;
import com.renmelio.explorer.utils.ApkUpdater;
import com.renmelio.explorer.utils.AppConfig;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.ChannelUtils;
import com.renmelio.explorer.utils.TaskExecutor;
import com.renmelio.explorer.vo.RequestVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class QihooPayActivity extends BaseActivity {

    private PayResultReceiver payResultReceiver;
    private TextView backButton, titleText, usernameText;
    private TextView rmb2Text, rmb4Text, rmb6Text, rmb8Text, rmb10Text, rmb15Text, rmb20Text, rmb30Text;
    private AppManager appManager;
    private ProgressDialog progressDialog;
    Handler handler = new QihooPayHandler(this);

    String token;
    String secKey;

    @Override
    protected void onViewClick(View view) {
        // money starts at "1", so a view routed here whose id matches no tile still orders 1. The
        // back button has its own listener and never reaches this method.
        String money = "1";
        switch (view.getId()) {
            case R.id.qihoo_tv_2rmb:
                money = "2";
                break;
            case R.id.qihoo_tv_4rmb:
                money = "4";
                break;
            case R.id.qihoo_tv_6rmb:
                money = "6";
                break;
            case R.id.qihoo_tv_8rmb:
                money = "8";
                break;
            case R.id.qihoo_tv_10rmb:
                money = "10";
                break;
            case R.id.qihoo_tv_15rmb:
                money = "15";
                break;
            case R.id.qihoo_tv_20rmb:
                money = "20";
                break;
            case R.id.qihoo_tv_30rmb:
                money = "30";
                break;
            default:
                break;
        }
        requestOrder(money);
    }

    @Override
    protected void initViews() {
        backButton = (TextView) findViewById(R.id.charge_title_back);
        titleText = (TextView) findViewById(R.id.charge_title_name);
        usernameText = (TextView) findViewById(R.id.qihoo_username);
        rmb2Text = (TextView) findViewById(R.id.qihoo_tv_2rmb);
        rmb4Text = (TextView) findViewById(R.id.qihoo_tv_4rmb);
        rmb6Text = (TextView) findViewById(R.id.qihoo_tv_6rmb);
        rmb8Text = (TextView) findViewById(R.id.qihoo_tv_8rmb);
        rmb10Text = (TextView) findViewById(R.id.qihoo_tv_10rmb);
        rmb15Text = (TextView) findViewById(R.id.qihoo_tv_15rmb);
        rmb20Text = (TextView) findViewById(R.id.qihoo_tv_20rmb);
        rmb30Text = (TextView) findViewById(R.id.qihoo_tv_30rmb);

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_qihoo);
    }

    @Override
    protected void initData() {

        appManager = AppManager.getInstance();
        titleText.setText("充值");
        usernameText.setText("您要充值的帐号为："+ URLDecoder.decode(appManager.getUserName()));
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        rmb2Text.setOnClickListener(this);
        rmb4Text.setOnClickListener(this);
        rmb6Text.setOnClickListener(this);
        rmb8Text.setOnClickListener(this);
        rmb10Text.setOnClickListener(this);
        rmb15Text.setOnClickListener(this);
        rmb20Text.setOnClickListener(this);
        rmb30Text.setOnClickListener(this);

        backButton.setOnClickListener(new QihooPayCloseListener(this));
    }

    /**
     * The order URL comes from the "recharge_msg" preference, with the string resource as
     * fallback. The response goes to LoginParser, and the loading indicator shown here is hidden
     * in startQihooPay.
     */
    private void requestOrder(String money) {
        showLoading();
        RequestVo requestVo = new RequestVo();
        //拼参数
        requestVo.requestDataMap = new HashMap();
        requestVo.requestDataMap.put("amount", money);
        String userId = appManager.getUid();
        requestVo.requestDataMap.put("uid", userId);
        String channelCode = ChannelUtils.getMetaValue(this, "CHANNEL");
        requestVo.requestDataMap.put("channel", channelCode);
        String url = prefs.getString("recharge_msg", getString(R.string.recharge_msg));
        requestVo.requestUrl = url;
        requestVo.context = this;
        requestVo.jsonParser = new LoginParser();
        TaskExecutor.getInstance().execute(new QihooPayOrderTask(this,requestVo));
    }

    final void startQihooPay() {
        hideLoading();
        // The receiver is registered before the payment app starts, so a result broadcast sent
        // while it runs has a listener.
        registerResultReceiver(token);
        launchQihooPay(token, secKey);
    }



    private void registerResultReceiver(String orderId) {
        // The action begins with the order id, so each receiver hears only its own order's result;
        // for example, token "abc" listens for "abccom.qihoopay.result".
        IntentFilter filter = new IntentFilter(orderId + "com.qihoopay.result");
        payResultReceiver = new PayResultReceiver(this);
        registerReceiver(payResultReceiver, filter);
    }

    private void launchQihooPay(String token, String secKey) {
        String action = getQihooPayAction();
        // A null action means the payment package is not installed.
        if (TextUtils.isEmpty(action)) {
            // AppConfig.apkSavePath is a shared static field, and copyAssetToCache writes to
            // whatever path it holds, so it must be set first.
            AppConfig.apkSavePath = getCacheDir().getAbsolutePath() + "/tempqihoopay.apk";
            try {
                copyAssetToCache("QihooPay.apk");
                Log.d("PayUtils", "assets中有捆绑支付Apk可以使用");
                showInstallDialog(this);
            } catch (IOException e) {
                Log.d("PayUtils", "assets中无捆绑支付Apk可以使用，需要联网下载安装支付Apk");
                showProgressDialog();
                ApkUpdater apkUpdater = new ApkUpdater(this, new UpdateHandler(this));
                apkUpdater.checkUpdate("YOUR_QIHOO_APP_ID");
            }
        } else {
            Intent intent = new Intent(action);
            // setPackage limits the intent to the payment app's package, so no other app that
            // declares the same action can receive the token and key.
            intent.setPackage("com.qihoo360pp.qihoopay");
            intent.putExtra("token", token);
            intent.putExtra("seckey", secKey);
            intent.putExtra("pkg", getPackageName());
            startActivity(intent);
        }
    }

    /**
     * The null check is needed because the dialog exists only after showProgressDialog has run
     * once.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Scans every installed package for a case-insensitive match on the payment package name and
     * returns the fixed pay action if one is found.
     */
    private String getQihooPayAction() {
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);
        String pkgName = null;
        for (PackageInfo packageInfo : packageInfoList) {
            pkgName = packageInfo.packageName;
            if (pkgName.equalsIgnoreCase("com.qihoo360pp.qihoopay")) {
                return "com.qihoopay.pay";
            }
        }
        return null;
    }

    /**
     * Copies the asset in 1 KB chunks. createNewFile does not fail when the file already exists,
     * and FileOutputStream truncates it, so an older copy is overwritten.
     */
    private void copyAssetToCache(String fileName) throws IOException {
        InputStream inputStream = getAssets().open(fileName);
        File file = new File(AppConfig.apkSavePath);
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        byte[] data = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(data)) > 0) {
            fileOutputStream.write(data, 0, len);
        }
        fileOutputStream.close();
        inputStream.close();
    }

    /**
     * Static wrapper so other classes can show the install prompt using a context of their
     * choosing.
     */
    static void showInstallDialog(QihooPayActivity activity, Context context) {
        activity.showInstallDialog(context);
    }

    private void showInstallDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("为了保证您的资金安全，请您安装360安全支付");
        // Only the positive button has an action, through ApkInstallListener; the negative button
        // just dismisses the dialog.
        builder.setPositiveButton("确定", new ApkInstallListener(this, context));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void showProgressDialog() {
        // The dialog is created once and reused, and it is not cancelable, so it stays up until
        // dismissProgressDialog is called.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("检查更新");
            progressDialog.setMessage("正在加载...请稍后....");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    protected void onReady() {
    }

}
