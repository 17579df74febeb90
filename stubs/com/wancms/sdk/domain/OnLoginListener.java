package com.wancms.sdk.domain;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): told of a login.
 */
public interface OnLoginListener {
    void loginSuccess(LoginCallback loginCallback);
}
