package com.wancms.sdk.domain;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): the answer of its exit dialog.
 */
public interface ExItLinener {
    void onSucces();

    void onCancle();
}
