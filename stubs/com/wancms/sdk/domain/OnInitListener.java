package com.wancms.sdk.domain;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): told when init succeeded.
 */
public interface OnInitListener {
    void initSuccess();
}
