/*
 * Stand-in for the NowPay plugin's shadow shapes (billing plugin, not rebuilt).
 */
package com.bramelio.plugin.view.shadow;

public enum ShadowShape {
    rect
}
