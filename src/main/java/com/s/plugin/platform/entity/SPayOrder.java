package com.s.plugin.platform.entity;

/**
 * An order the SDK server created for a payment.
 */
public class SPayOrder {
    public String orderId;

    public SPayOrder(String orderId) {
        this.orderId = orderId;
    }
}
