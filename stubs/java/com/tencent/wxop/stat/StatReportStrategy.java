/*
 * Stand-in for Tencent MTA's report strategy enum (analytics SDK, not rebuilt): the strategies
 * with their codes, and the lookup by code (null for an unknown code).
 */
package com.tencent.wxop.stat;

public enum StatReportStrategy {
    INSTANT(1), ONLY_WIFI(2), BATCH(3), APP_LAUNCH(4), DEVELOPER(5), PERIOD(6), ONLY_WIFI_NO_CACHE(7);

    private final int code;

    StatReportStrategy(int code) {
        this.code = code;
    }

    public static StatReportStrategy getStatReportStrategy(int code) {
        for (StatReportStrategy strategy : values()) {
            if (strategy.code == code) {
                return strategy;
            }
        }
        return null;
    }
}
