/*
 * Stand-in for the ByteDance AppLog game events (analytics, not rebuilt): each event is kept as
 * one line, e.g. "register wechat true", in the order it was reported; nothing is sent.
 */
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {
    public static final List<String> events = new ArrayList<String>();

    private static synchronized void record(String event) {
        events.add(event);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        record("register " + method + " " + isSuccess);
    }

    public static void onEventUpdateLevel(int level) {
        record("level " + level);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        record("purchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
