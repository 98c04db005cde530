/*
 * Stand-in for the NowPay plugin's shadow offsets (billing plugin, not rebuilt), in dp.
 */
package com.bramelio.plugin.view.shadow;

public enum ShadowOffset {
    z_depth2(2);

    public final int dp;

    ShadowOffset(int dp) {
        this.dp = dp;
    }
}
