/*
 * Static methods for the game's activity to call from its own lifecycle callbacks, each passing
 * its arguments unchanged to the same-named hook of the platform. The activity itself is not
 * passed on, so a hook that needs it uses the one the platform kept at init.
 */
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sy.framework.platform.SYSDKPlatform;

/**
 * Hands each lifecycle event of the game's activity to the platform's hook of the same name.
 */
public final class SPluginWrapper {
    /**
     * Fetched on each call, so the first forwarded event creates the platform if nothing has yet.
     */
    private static SPlugin plugin() {
        return SYSDKPlatform.getInstance();
    }

    public static void onStart() {
        plugin().onStart();
    }

    public static void onPause() {
        plugin().onPause();
    }

    public static void onResume() {
        plugin().onResume();
    }

    public static void onStop() {
        plugin().onStop();
    }

    public static void onRestart() {
        plugin().onRestart();
    }

    public static void onDestroy() {
        plugin().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        plugin().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        plugin().onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        plugin().onConfigurationChanged(newConfig);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        plugin().onWindowFocusChanged(hasFocus);
    }

    public static void onSaveInstanceState(Bundle outState) {
        plugin().onSaveInstanceState(outState);
    }

    public static void onBackPressed() {
        plugin().onBackPressed();
    }
}
