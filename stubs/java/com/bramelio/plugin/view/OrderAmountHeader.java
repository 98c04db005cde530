/*
 * Stand-in for the NowPay plugin's amount header (billing plugin, not rebuilt): the title and the
 * amount, one above the other.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderAmountHeader extends LinearLayout {

    public OrderAmountHeader(Context context, String title, String amount) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        TextView amountView = new TextView(context);
        amountView.setText(amount);
        amountView.setTextSize(24);
        addView(amountView);
    }
}
