package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: each message to a GameObject is logged under the tag "UnityPlayer"
 * as object.method(text), so that runs and tests can read what Unity got.
 */
public final class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("UnityPlayer", object + "." + method + "(" + text + ")");
    }
}
