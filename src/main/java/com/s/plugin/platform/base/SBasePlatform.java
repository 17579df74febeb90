package com.s.plugin.platform.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.s.core.common.Config;
import com.s.core.common.Logger;
import com.s.core.network.RequestCallback;
import com.s.plugin.platform.entity.SPayInfo;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.entity.SRoleInfo;
import com.sy.framework.SPlugin;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What a platform plug-in builds on: the game's calls, the SDK server's answers and the statuses to the
 * listener (1 init, 2 init failed, 3 login, 4 login failed, 5 logout, 7 paid, 8 pay failed, 9 platform
 * exit, 11 anti-addiction), each posted to the main thread.
 */
public abstract class SBasePlatform extends SPlugin {
    protected boolean isDidCallInitSDK;
    protected boolean isInitSucceed;
    protected boolean isDidCallLogin;
    protected JSONObject jsonSDKParams;
    protected SRoleInfo roleInfo;
    protected SPayInfo payInfo;

    private Activity activity;
    private SYSDKListener listener;
    private String token;
    private SPayOrder payOrder;

    public abstract String getPlatformKey();

    public abstract String getPlatformSDKVersion();

    protected abstract void initSDK();

    protected abstract void doPay(SPayOrder sPayOrder);

    protected abstract void doPlatformAntiAddiction();

    /**
     * Loads Config for the activity, then inits the platform; a config that can't be read gives status 2.
     */
    public void init(Activity activity) {
        this.activity = activity;
        try {
            Config.getInstance().load(activity);
        } catch (Exception e) {
            callBack(2, result("message", e.toString()));
            return;
        }
        jsonSDKParams = Config.getInstance().getSDKParams();
        initSDK();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
    }

    public void doLogin() {
    }

    public void doAccountSwitch() {
    }

    public void doExit() {
    }

    public void setRoleInfo(Map<String, String> crpInfo) {
        roleInfo = new SRoleInfo(crpInfo);
    }

    public void onRoleLevelUpgrade(int level) {
        roleInfo.roleLevel = level;
    }

    /**
     * The SDK server creates the order for the logged-in user, then the platform pays it.
     */
    public void doPay(Map<String, String> payMap) {
        payInfo = new SPayInfo(payMap);
        Map<String, String> params = new HashMap<>(payMap);
        params.put("token", token);
        SYSDK.getInstance().request("order/create", params, new ServerCallback() {
            @Override
            void onAnswer(JSONObject answer) throws JSONException {
                payOrder = new SPayOrder(answer.getString("orderId"));
                doPay(payOrder);
            }

            @Override
            void onRefused(String message) {
                doPayFailure(message);
            }
        });
    }

    public void doShowSuperStore(int type) {
        Logger.info(getPlatformKey() + " has no super store (type " + type + ")");
    }

    public void doAntiAddictionQuery() {
        doPlatformAntiAddiction();
    }

    protected void doInitSDKSuccess() {
        isInitSucceed = true;
        callBack(1, new HashMap<String, String>());
        // A login asked for before init runs now.
        if (isDidCallLogin) {
            doLogin();
        }
    }

    /**
     * The SDK server verifies the platform's login result and answers the game's userId and token.
     */
    protected void doLoginVerify(Map<String, String> loginResult) {
        SYSDK.getInstance().request("user/verify", loginResult, new ServerCallback() {
            @Override
            void onAnswer(JSONObject answer) throws JSONException {
                token = answer.getString("token");
                Map<String, String> result = result("userId", answer.getString("userId"));
                result.put("token", token);
                callBack(3, result);
            }

            @Override
            void onRefused(String message) {
                callBack(4, result("message", message));
            }
        });
    }

    protected void doAccountSwitchLogoutSuccess() {
        token = null;
        callBack(5, new HashMap<String, String>());
    }

    /**
     * Starts the launch activity anew and finishes the current one.
     */
    protected void autoRestartGame() {
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
        activity.finish();
    }

    protected void doPaySuccess() {
        callBack(7, result("orderId", payOrder.orderId));
    }

    protected void doPayFailure(String message) {
        callBack(8, result("message", message));
    }

    protected void doPlatformExit() {
        callBack(9, new HashMap<String, String>());
    }

    protected void doAntiAddictionQuerySuccess(int status) {
        callBack(11, result("status", "" + status));
    }

    private void callBack(final int status, final Map<String, String> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCallBack(status, result);
                }
            }
        });
    }

    private static Map<String, String> result(String key, String value) {
        Map<String, String> result = new HashMap<>();
        result.put(key, value);
        return result;
    }

    /**
     * An SDK server answer: code 0 is accepted, any other code is refused with its message, and so is a
     * request that failed.
     */
    private abstract static class ServerCallback implements RequestCallback {
        abstract void onAnswer(JSONObject answer) throws JSONException;

        abstract void onRefused(String message);

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject answer = new JSONObject(response);
                if (answer.getInt("code") == 0) {
                    onAnswer(answer);
                } else {
                    onRefused(answer.getString("message"));
                }
            } catch (JSONException e) {
                onRefused(e.toString());
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            onRefused(message);
        }
    }
}
