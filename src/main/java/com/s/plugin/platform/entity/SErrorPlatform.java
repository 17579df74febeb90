package com.s.plugin.platform.entity;

/**
 * The reasons a platform reports for its failures.
 */
public final class SErrorPlatform {
    public static String getPayFailure() {
        return "the platform did not complete the payment";
    }
}
