/*
 * Stand-in for the Alipay app-pay SDK (billing, not rebuilt): it makes no payment and answers
 * unpaid ("resultStatus={6001}", cancelled). Only a test's own call may set paid to true, which
 * makes it answer "resultStatus={9000}".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static boolean paid = false;
    /** The last order string passed to pay. */
    public static String lastOrder;

    /**
     * The activity is ignored, whereas Alipay's PayTask uses it to open its payment screens.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        lastOrder = orderInfo;
        return paid ? "resultStatus={9000};memo={};result={}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
