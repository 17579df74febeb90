package com.sy.framework;

import java.util.Map;

public interface SYSDKListener {
    /**
     * Called on the main thread with one of the platform statuses; result is never null.
     */
    void onCallBack(int status, Map<String, String> result);
}
