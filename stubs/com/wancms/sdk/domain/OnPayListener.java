package com.wancms.sdk.domain;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): the result of a payment.
 */
public interface OnPayListener {
    void onPaySuccess(PayCallback payCallback);

    void onPayFail(PayCallback payCallback);
}
