package com.sy.framework.platform;

import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.platform.base.SBasePlatform;

/**
 * Gives the game the one platform of this build.
 */
public final class SYSDKPlatform {
    private static SBasePlatform instance;

    public static SBasePlatform getInstance() {
        if (instance == null) {
            instance = new SPlatformWrapper();
        }
        return instance;
    }
}
