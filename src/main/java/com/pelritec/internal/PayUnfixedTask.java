/*
 * Passes the order's PayParam and context to the proxy's charger for a variable-amount payment;
 * PayUnfixedCallback runs this task on the UI thread.
 */
package com.pelritec.internal;

public class PayUnfixedTask implements Runnable {
    public final PayUnfixedCallback payCallback;

    public PayUnfixedTask(PayUnfixedCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        PayUnfixedCallback cb = payCallback;
        cb.proxy.charger.payUnFixed(cb.context, cb.payParam);
    }
}
