package com.s.core.common;

import android.util.Log;

/**
 * The SDK log, written to android.util.Log under one tag.
 */
public final class Logger {
    public static final String TAG = "SSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
