/*
 * Stand-in for the NowPay plugin's pay-method screen (billing plugin, not rebuilt): only the
 * screen height its list view reads.
 */
package com.bramelio.plugin.view.template.layout;

import android.content.res.Resources;

class PayMethodUI {
    static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
}
