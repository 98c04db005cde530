/*
 * Stand-in for the NowPay plugin's shadow depths (billing plugin, not rebuilt), in dp.
 */
package com.bramelio.plugin.view.shadow;

public enum ShadowDepth {
    z_depth2(4);

    public final int dp;

    ShadowDepth(int dp) {
        this.dp = dp;
    }
}
