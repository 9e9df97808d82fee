/*
 * Completes an account login. It sends the request, and on a JSON reply with no error field it
 * saves the token, writes the session cookies, stores the uid and name in AppManager, then sets
 * the result and finishes LoginActivity. Result code 12345678 is what UserCenterActivty checks
 * after its request 321654 before it reloads. When the activity has a targetClass name, that class
 * is started before finishing.
 */
package com.renmelio.explorer.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.util.SharedPreferenceUtil;
import com.renmelio.explorer.utils.AppManager;
import com.renmelio.explorer.utils.ChannelUtils;
import com.renmelio.explorer.utils.HttpRequester;
import com.renmelio.explorer.utils.ToastUtils;
import com.renmelio.explorer.utils.Utils;
import com.renmelio.explorer.vo.RequestVo;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseTask implements Runnable {
    final LoginActivity activity;
    private final RequestVo requestVo;

    LoginResponseTask(LoginActivity activity, RequestVo requestVo) {
        this.activity = activity;
        this.requestVo = requestVo;
    }

    @Override
    public void run() {
        String result = (String) HttpRequester.request(requestVo, null, -1, -1);
        // The loading indicator is hidden before the null check, so it also goes away when the
        // request returns nothing.
        activity.hideLoading();
        if (result == null)
            return;
        // The CookieSyncManager instance must exist before getInstance().sync() is called further
        // down.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try {
            JSONObject userInfo = new JSONObject(result);
            // The "*" default marks an absent error field. Any other value, even an empty string,
            // is shown as the message and ends the login.
            String error = userInfo.optString("error", "*");
            if (!"*".equals(error)) {
                ToastUtils.showToast(activity, error);
                return;
            }

            // getString throws if uid, uname or token is missing. The catch below then skips
            // saving, cookies and the result, and tells the user the login failed.
            String uid = userInfo.getString("uid");
            String uname = userInfo.getString("uname");
            String token = userInfo.getString("token");
            SharedPreferenceUtil.SharedPreferencePutString(activity.prefs, "token", token);
            // Existing cookies are cleared only above API level 10 (GINGERBREAD_MR1).
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                cookieManager.removeAllCookie();
            }
            StringBuilder cookieBuilder = new StringBuilder("uid=").append(uid)
                    .append("; ").append("checkstr=")
                    .append(Utils.hash(new StringBuilder("novelsite").append(uid).toString()))
                    .append("; ").append("uname=").append(uname)
                    .append("; ").append("channel=novelsite");
            String cookieValue = cookieBuilder.toString();
            // setCookie takes one name=value pair per call, so each field is written on its own.
            // checkstr is the Utils.hash of the uid with a fixed prefix.
            cookieManager.setCookie("http://wap.novelsite.example",
                    new StringBuilder("uid=").append(uid).toString());
            cookieManager.setCookie("http://wap.novelsite.example",
                    new StringBuilder("checkstr=")
                            .append(Utils.hash(new StringBuilder("novelsite").append(
                                    uid).toString())).toString());
            cookieManager.setCookie("http://wap.novelsite.example",
                    new StringBuilder("uname=").append(uname).toString());
            cookieManager.setCookie("http://wap.novelsite.example",
                    "channel=novelsite");
            // browserchannel is the CHANNEL meta-data value with every "CLI" removed, so "CLI123"
            // becomes "123".
            cookieManager.setCookie(
                    "http://wap.novelsite.example",
                    new StringBuilder("browserchannel=")
                            .append(ChannelUtils.getMetaValue(
                                    activity, "CHANNEL").replace("CLI", "")).toString());
            AppManager appManager = AppManager.getInstance();
            appManager.setUid(uid);
            appManager.setUserName(uname);
            // Syncing persists the uid cookie that UserCenterActivty's refreshUserFromCookie later
            // reads back.
            CookieSyncManager.getInstance().sync();
            ToastUtils.showToast(activity.getApplicationContext(), "登录成功");
            Intent intent = new Intent();
            activity.setResult(12345678, intent);
            if (!TextUtils.isEmpty(activity.targetClass)) {
                try {
                    Intent targetIntent = new Intent(activity,
                            Class.forName(activity.targetClass));
                    activity.startActivity(targetIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "登录失败");
        }
    }
}
