package com.wancms.sdk.domain;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): what a payment result carries.
 */
public class PayCallback {
}
