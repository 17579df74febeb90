/*
 * Receives one answer: a support flag plus oaid, vaid and aaid.
 */
package com.s.core.device;

public interface OaidCallback {
    void onOaidResult(boolean isSupport, String oaid, String vaid, String aaid);
}
