package com.sy.framework;

import android.app.Activity;

import com.s.core.common.Config;
import com.s.core.network.ApiRequest;
import com.s.core.network.RequestCallback;
import com.s.plugin.platform.base.SBasePlatform;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK entry: sets up the platform for the game and sends the platform's requests to the SDK server.
 */
public final class SYSDK {
    private static final SYSDK instance = new SYSDK();

    private Map<String, String> configs = new HashMap<>();
    private ApiRequest request;

    public static SYSDK getInstance() {
        return instance;
    }

    /**
     * Keeps the game's configs, then the platform loads Config and inits; the init status is posted to the
     * main thread, so it reaches a listener set right after this call.
     */
    public void init(Activity activity, Map<String, String> configs) {
        this.configs = configs;
        SYSDKPlatform.getInstance().init(activity);
    }

    /**
     * Form POST to path under Config's API URL, with the platform key, its SDK version and the game's
     * shortName; it becomes the pending request.
     */
    public void request(String path, Map<String, String> params, RequestCallback callback) {
        SBasePlatform platform = SYSDKPlatform.getInstance();
        Map<String, String> all = new HashMap<>(params);
        all.put("platform", platform.getPlatformKey());
        all.put("sdk_version", platform.getPlatformSDKVersion());
        all.put("game", configs.get("shortName"));
        request = new ApiRequest(2, Config.getInstance().getApiURL() + path, all, callback);
        request.send();
    }

    /**
     * Tells the SDK server which API URL works.
     */
    public void reportNetworkData(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        request("network/report", params, null);
    }

    /**
     * Cancels the pending request and drops the platform's listener.
     */
    public void release() {
        if (request != null) {
            request.release();
        }
        SYSDKPlatform.getInstance().setListener(null);
    }
}
