package com.wancms.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.wancms.sdk.domain.ExItLinener;
import com.wancms.sdk.domain.LoginCallback;
import com.wancms.sdk.domain.OnInitListener;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPayListener;
import com.wancms.sdk.domain.OrderInfo;
import com.wancms.sdk.domain.PayCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): init succeeds, login signs in
 * the guest account guestName, logout tells the logout listener, pay answers unpaid unless a test sets paid,
 * and exit answers the exit dialog with exitConfirmed. What WmInit, reportRole and onRestart got is kept.
 */
public final class WancmsSDKManager {
    private static final String TAG = "Wancms";
    private static WancmsSDKManager instance;

    public static String guestName = "guest";
    public static boolean paid;
    public static boolean exitConfirmed = true;
    public static Application application;
    public static List<String> reportedRole;
    public static Activity restartedActivity;

    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;

    public static void WmInit(Application app) {
        application = app;
    }

    public static WancmsSDKManager init(Activity activity, OnInitListener listener) {
        instance = new WancmsSDKManager();
        listener.initSuccess();
        return instance;
    }

    public static WancmsSDKManager getInstance() {
        return instance;
    }

    public WancmsSDKManager setLoginListener(OnLoginListener listener) {
        loginListener = listener;
        return this;
    }

    public WancmsSDKManager setLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
        return this;
    }

    public void login(Activity activity) {
        LoginCallback account = new LoginCallback();
        account.username = guestName;
        account.loginTime = System.currentTimeMillis() / 1000;
        account.authType = 1;
        account.sign = Integer.toHexString((account.username + account.loginTime).hashCode());
        Log.i(TAG, "login " + account.username);
        loginListener.loginSuccess(account);
    }

    public void logout() {
        Log.i(TAG, "logout");
        logoutListener.logout();
    }

    public void reportRole(String roleId, String roleName, String roleLevel, String zoneId, String zoneName,
                           String extra) {
        reportedRole = Arrays.asList(roleId, roleName, roleLevel, zoneId, zoneName);
        Log.i(TAG, "reportRole " + reportedRole);
    }

    public void pay(Activity activity, OrderInfo order, OnPayListener listener) {
        Log.i(TAG, "pay " + order + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            listener.onPaySuccess(new PayCallback());
        } else {
            listener.onPayFail(new PayCallback());
        }
    }

    public void exit(ExItLinener listener) {
        Log.i(TAG, "exit dialog " + (exitConfirmed ? "confirmed" : "cancelled"));
        if (exitConfirmed) {
            listener.onSucces();
        } else {
            listener.onCancle();
        }
    }

    public void onRestart(Activity activity) {
        restartedActivity = activity;
    }
}
