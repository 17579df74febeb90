package com.wancms.sdk.domain;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): the signed-in account.
 */
public class LoginCallback {
    public String username;
    public long loginTime;
    public int authType;
    public String sign;
}
