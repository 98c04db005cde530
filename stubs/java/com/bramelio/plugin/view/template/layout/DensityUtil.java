/*
 * Stand-in for the NowPay plugin's dp conversion (billing plugin, not rebuilt).
 */
package com.bramelio.plugin.view.template.layout;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
