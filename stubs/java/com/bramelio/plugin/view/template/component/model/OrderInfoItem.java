/*
 * Stand-in for the NowPay plugin's order row model (billing plugin, not rebuilt).
 */
package com.bramelio.plugin.view.template.component.model;

public class OrderInfoItem {
    public final String label;
    public final String value;

    public OrderInfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
