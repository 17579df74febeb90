/*
 * Initialises the platform SDK with the application context when the process starts.
 */
package com.s.plugin.platform;

import android.app.Application;

import com.wancms.sdk.WancmsSDKManager;

public class SPlatformApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WancmsSDKManager.WmInit(this);
    }
}
