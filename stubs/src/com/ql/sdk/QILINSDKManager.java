// Stand-in for the channel SDK's manager (sign-in, billing and role reporting are the channel's
// services, not rebuilt here). Every call is logged, tag "QILINSDK". Sign-in answers a local guest
// account, billing answers unpaid, logout calls the registered logout listener.
package com.ql.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.PayParam;

import java.lang.reflect.Field;
import java.util.UUID;

public class QILINSDKManager {
    private static final String TAG = "QILINSDK";
    private static QILINSDKManager instance;
    private OnLogoutCallback logoutCallback;

    public static void init(Context context) {
        instance = new QILINSDKManager();
        log("init");
    }

    public static QILINSDKManager getInstance() {
        return instance;
    }

    private static void log(String s) {
        Log.i(TAG, s);
    }

    /** The public fields of a bean, as name=value pairs. */
    private static String fields(Object bean) {
        StringBuilder sb = new StringBuilder();
        for (Field field : bean.getClass().getFields()) {
            try {
                sb.append(' ').append(field.getName()).append('=').append(field.get(bean));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    public void initApplication(Application application) {
        log("initApplication");
    }

    public void attachBaseContext(Activity activity, Context base) {
        log("attachBaseContext");
    }

    public void onCreate(Activity activity) {
        log("onCreate");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode);
    }

    public void onBackPressed(Activity activity) {
        log("onBackPressed");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged");
    }

    public void setUserLogoutCallback(OnLogoutCallback callback) {
        logoutCallback = callback;
        log("setUserLogoutCallback");
    }

    public void login(Activity activity, boolean auto, OnLoginCallback callback) {
        log("login");
        callback.onLoginSuccess(new LoginResultParam("guest", UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis() / 1000)));
    }

    public void logout(Context context) {
        log("logout");
        if (logoutCallback != null) {
            logoutCallback.onSuccess();
        }
    }

    public void exit(Context context, OnExitCallback callback) {
        log("exit");
        callback.success();
    }

    public void pay(Context context, PayParam payParam, OnPayCallback callback) {
        log("pay" + fields(payParam));
        callback.payError(-1, "unpaid");
    }

    public void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback callback) {
        log("updateGameRoleData" + fields(roleInfo));
        callback.upLoadSucced();
    }
}
