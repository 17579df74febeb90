package com.wancms.sdk.domain;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): told of a logout or an account switch.
 */
public interface OnLogoutListener {
    void logout();

    void switchUser(LoginCallback loginCallback);
}
