/*
 * Bridges a Unity game to the SYSDK platform library. Unity calls the public methods (login,
 * commit, pay, exit, ClickSuperStore) to forward role, payment and exit requests. The listener set
 * in onCreate turns the library's numbered status callbacks back into UnitySendMessage calls on
 * the "SDK" object. Each lifecycle override runs the Unity activity's own handler first, then
 * forwards the same event to SPluginWrapper. The library is initialized in onCreate, so the other
 * calls expect onCreate to have run already.
 */
package com.ixdavex.yougu;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class YouguActivity extends UnityPlayerActivity {

    /**
     * Writes only to the Android log under the "Unity" tag; nothing is shown on screen.
     */
    protected void showToast(String msg) {
        Log.d("Unity", msg);
    }

    /**
     * Calls the method named by method on the Unity GameObject named "SDK", passing result as its
     * single string argument. An empty string is sent where there is no payload.
     */
    protected void sendMessage(String method, String result) {
        UnityPlayer.UnitySendMessage("SDK", method, result);
    }

    public void login() {
        // The login request is posted to the Android UI thread instead of running on the calling
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYSDKPlatform.getInstance().doLogin();
            }
        });
    }

    public void commit(String roleId, String roleName, String serverId, String serverName, String partyName,
                       String roleLevel, String vipLevel, String money, int kind) {
        // kind selects the report: 1 and 2 both send the full role map, 3 sends only a level-up,
        // and any other value does nothing.
        switch (kind) {
            case 1:
            case 2:
                Map<String, String> userData = new HashMap<String, String>();
                userData.put("roleId", roleId);
                userData.put("roleName", roleName);
                userData.put("zoneId", serverId);
                userData.put("zoneName", serverName);
                userData.put("partyName", partyName);
                userData.put("roleLevel", roleLevel);
                userData.put("roleVipLevel", vipLevel);
                userData.put("balance", money);
                // kind 1 is sent as "0" (existing role) and kind 2 as "1" (new role).
                userData.put("isNewRole", kind == 1 ? "0" : "1");// 0:已经存在的账号 1:新账号

                SYSDKPlatform.getInstance().setRoleInfo(userData);
                break;
            case 3:
                // roleLevel must be a decimal integer string here. For example, "35" reports level
                // 35, while "" or "Lv35" makes Integer.parseInt throw NumberFormatException out of
                // commit.
                SYSDKPlatform.getInstance().onRoleLevelUpgrade(Integer.parseInt(roleLevel));
                break;
        }
    }

    public void pay(String productId, String productName, String productPrice, String roleId, String roleName,
                    String roleLevel, String serverId, String serverName, String money, String reserved,
                    String partyName, String roleVipLevel, String extraInfo) {
        Map<String, String> payInfo = new HashMap<String, String>();
        payInfo.put("productId", productId);
        payInfo.put("productName", productName);
        // The description is the fixed prefix plus the product name, so productName "Gift" gives
        // "购买Gift".
        payInfo.put("productDesc", "购买" + productName);
        payInfo.put("productPrice", productPrice);
        // Count, product type, currency name and currency rate are the same fixed values for every
        // order; only the caller's arguments vary between orders.
        payInfo.put("productCount", "1");
        payInfo.put("productType", "0");
        payInfo.put("coinName", "元宝");
        payInfo.put("coinRate", "10");
        payInfo.put("extendInfo", extraInfo);
        payInfo.put("roleId", roleId);
        payInfo.put("roleName", roleName);
        payInfo.put("zoneId", serverId);
        payInfo.put("zoneName", serverName);
        payInfo.put("partyName", partyName);
        payInfo.put("roleLevel", roleLevel);
        payInfo.put("roleVipLevel", roleVipLevel);
        payInfo.put("balance", money);
        SYSDKPlatform.getInstance().doPay(payInfo);
    }

    public void exitGame() {
        // The library is released before System.exit(0) ends the process, because nothing after
        // exit runs.
        SYSDK.getInstance().release();
        System.exit(0);
    }

    public void exit() {
        // Hands the exit decision to the platform. The answer comes back as status 9 or 10 in the
        // listener set in onCreate.
        SYSDKPlatform.getInstance().doExit();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void ClickSuperStore(int storeType) {
        SYSDKPlatform.getInstance().doShowSuperStore(storeType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> configs = new HashMap<String, String>();
        configs.put("name", "超燃激斗【0.1折】（联盟混服）");
        configs.put("shortName", "crjdldyzlmhf");
        configs.put("direction", "1");
        SYSDK.getInstance().init(this, configs);
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            @Override
            public void onCallBack(int status, Map<String, String> result) {
                String msg = null;
                // Statuses 1 to 5 and 10 are forwarded to Unity, 6 to 8 are only logged, and 9
                // shuts the game down. A status not listed leaves msg null, so the summary line
                // logs "msg:null".
                switch (status) {
                    case 1:// 初始化成功回调
                        msg = "初始化成功回调";
                        sendMessage("OnInitSuccess", "");//发送消息给到unity
                        break;
                    case 2:// 初始化失败回调
                        msg = "初始化失败回调";
                        sendMessage("OnInitFailed", result.get("message"));//发送消息给到unity
                        break;
                    case 3:// 登录成功回调
                        msg = "登录成功回调";
                        // The login payload is userId and token joined by "|", for example
                        // "123|abc". A missing key appears as the text "null".
                        sendMessage("OnLoginSuccess", result.get("userId") + "|" + result.get("token"));
                        break;
                    case 4:// 登录失败回调
                        msg = "登录失败回调";
                        sendMessage("OnLoginFailed", result.get("message"));//发送消息给到unity
                        break;
                    case 5:// 帐号注销成功回调
                        msg = "账号注销成功回调";
                        sendMessage("OnLogoutSuccess", "");//发送消息给到unity
                        break;
                    case 6:// 帐号切换失败回调
                        msg = "帐号切换失败回调";
                        break;
                    case 7:// 支付成功回调
                        msg = "支付成功回调";
                        break;
                    case 8:// 支付失败回调
                        msg = "支付失败回调";
                        break;
                    case 9://第三方平台退出，游戏直接退出
                        msg = "第三方平台退出，请直接退出游戏";
                        showToast(msg);
                        // exitGame ends the process, so the summary log line below is never
                        // reached for this status.
                        exitGame();
                        break;
                    case 10://游戏需要显示自己的退出框
                        msg = "游戏自己退出，请调起自己的退出框";
                        showToast(msg);
                        sendMessage("OnGameQuit", "");//发送消息给到unity
                        break;
                }
                // Logs each status with its result map. A null map is written as "null" instead of
                // being dereferenced.
                showToast("msg:" + msg + "\t result:" + (result != null ? result.toString() : null));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle hook below keeps this order: the superclass handler runs first, then
        // SPluginWrapper receives the same event with the same arguments.
        SPluginWrapper.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SPluginWrapper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SPluginWrapper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SPluginWrapper.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SPluginWrapper.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPluginWrapper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPluginWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SPluginWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SPluginWrapper.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling in the superclass runs before SPluginWrapper is told about the
        // press.
        SPluginWrapper.onBackPressed();
    }
}
