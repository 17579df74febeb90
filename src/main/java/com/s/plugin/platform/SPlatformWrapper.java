/*
 * Adapts the platform SDK to SBasePlatform. initSDK() registers the init, login and logout
 * listeners, and these route results back into base-class hooks: init success, login verification,
 * and account-switch handling. Login, payment, role reporting and exit copy base-class data
 * (roleInfo, payInfo) into SDK calls. switchAccountMode, read during initSDK(), decides whether an
 * SDK logout leads to a new login or a game restart.
 */
package com.s.plugin.platform;

import android.os.Handler;
import android.os.Looper;

import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;
import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.ExItLinener;
import com.wancms.sdk.domain.LoginCallback;
import com.wancms.sdk.domain.OnInitListener;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPayListener;
import com.wancms.sdk.domain.OrderInfo;
import com.wancms.sdk.domain.PayCallback;

import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends SBasePlatform {


    //切换账号的方式，"1"使SDK注销账号时触发登录接口，其他值使SDK不触发登录接口，自动Restart游戏
    private String switchAccountMode;

    private long exitTime=0;

    @Override
    public String getPlatformKey() {
        /******************* TODO 区域请勿改动 START ****************/
        return "28sy";
        /******************* TODO 区域请勿改动 END ****************/
    }

    @Override
    public String getPlatformSDKVersion() {
        /******************* TODO 区域请勿改动 START ****************/
        return "1.1";// SDK版本号
        /******************* TODO 区域请勿改动 END ****************/
    }

    @Override
    protected void initSDK() {//初始化SDK
        // Skips only after a successful init, so a call made while init is pending or after it
        // failed registers again.
        if (isDidCallInitSDK && isInitSucceed) {
            return;
        }

        isDidCallInitSDK = true;

        // 切换账号方式
        //   "1"触发登录接口
        //   其他值自动Restart游戏
        switchAccountMode = jsonSDKParams.optString("is_switch_account", "1");

        // Each setter returns the manager, so all three listeners attach to the same init call.
        WancmsSDKManager.init(getActivity(), new OnInitListener() {
            @Override
            public void initSuccess() {
                doInitSDKSuccess();
            }
        }).setLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LoginCallback loginCallback) {
                goToLoginVerify(loginCallback);
            }
        }).setLogoutListener(new OnLogoutListener() {
            @Override
            public void logout() {
                handleSwitchAccount();
            }

            @Override
            public void switchUser(LoginCallback loginCallback) {
                // A user switch inside the SDK sends the new account straight to verification,
                // without going through the logout path.
                goToLoginVerify(loginCallback);
            }
        });
    }

    @Override
    public void doLogin() {//登录SDK
        super.doLogin();
        // The flag is set before the init check, so the request is recorded even when this call
        // only starts initialisation and returns.
        isDidCallLogin = true;
        if (!isInitSucceed) {
            initSDK();
            return;
        }
        // The SDK login UI opens 1500 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                WancmsSDKManager.getInstance().login(getActivity());
            }
        }, 1500);
    }

    @Override
    public void doAccountSwitch() {//切换账号
        super.doAccountSwitch();
        // The result comes back through the logout listener registered in initSDK(), which calls
        // handleSwitchAccount().
        WancmsSDKManager.getInstance().logout();
    }

    @Override
    public void setRoleInfo(Map<String, String> crpInfo) {//上报角色
        super.setRoleInfo(crpInfo);
        uploadRoleInfo();
    }

    @Override
    public void onRoleLevelUpgrade(int level) {//角色等级更新
        super.onRoleLevelUpgrade(level);
        uploadRoleInfo();
    }

    private void uploadRoleInfo() {
        // The level is passed as a string built by concatenation; the final argument is null.
        WancmsSDKManager.getInstance().reportRole(roleInfo.roleId, roleInfo.roleName
                , "" + roleInfo.roleLevel, roleInfo.zoneId, roleInfo.zoneName, null);
    }

    @Override
    protected void doPay(SPayOrder sPayOrder) {//支付
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductName(payInfo.productName);
        orderInfo.setProductDesc(payInfo.productDesc);
        // Concatenation turns the price into text, so its format follows the field's Java type.
        orderInfo.setPrice(""+payInfo.productPrice);
        orderInfo.setServerId(payInfo.zoneId);
        orderInfo.setRoleId(payInfo.roleId);
        // The same order id is sent as both the attach value and the order id.
        orderInfo.setAttach(sPayOrder.orderId);
        orderInfo.setOrderid(sPayOrder.orderId);
        orderInfo.setServerName(payInfo.zoneName);
        orderInfo.setRoleName(payInfo.roleName);
        WancmsSDKManager.getInstance().pay(getActivity(), orderInfo, new OnPayListener() {
            @Override
            public void onPaySuccess(PayCallback payCallback) {
                doPaySuccess();
            }

            @Override
            public void onPayFail(PayCallback payCallback) {
                // The SDK's failure details are ignored, and every failure is reported as the same
                // generic error.
                doPayFailure(SErrorPlatform.getPayFailure());
            }
        });
    }

    @Override
    public void doExit() {//退出SDK
        super.doExit();
        WancmsSDKManager.getInstance().exit(new ExItLinener() {
            @Override
            public void onSucces() {
                // Only a confirmed exit reaches doPlatformExit(); on cancel nothing happens and
                // the game keeps running.
                doPlatformExit();

            }

            @Override
            public void onCancle() {


            }
        });
    }

    @Override
    protected void doPlatformAntiAddiction() {//回调防沉迷实名状态查询结果
        // Always reports the fixed status 2, whatever the SDK holds.
        doAntiAddictionQuerySuccess(2);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WancmsSDKManager.getInstance().onRestart(getActivity());
    }
    private void handleSwitchAccount() {
        // Mode "1" reports logout success to the base class, then starts a new login 2000 ms later
        // on the main thread; any other value restarts the game.
        if (switchAccountMode.equals("1")) {
            doAccountSwitchLogoutSuccess();
            // 2秒后自动登录
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SPlatformWrapper.this.doLogin();
                }
            }, 2000);
        } else {
            autoRestartGame();
        }
    }

    /**
     * The SDK username becomes "uid", and the numeric login time and auth type are converted to
     * strings before verification.
     */
    private void goToLoginVerify(LoginCallback loginCallback) {
        Map<String, String> loginResult = new HashMap<>();
        loginResult.put("uid", loginCallback.username);
        loginResult.put("logintime", ""+loginCallback.loginTime);
        loginResult.put("RealNameType", ""+loginCallback.authType);
        loginResult.put("sign", loginCallback.sign);
        doLoginVerify(loginResult);
    }
}
