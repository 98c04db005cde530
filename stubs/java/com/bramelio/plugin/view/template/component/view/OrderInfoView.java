/*
 * Stand-in for the NowPay plugin's order rows (billing plugin, not rebuilt): one "label：value"
 * line per item.
 */
package com.bramelio.plugin.view.template.component.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.view.template.component.model.OrderInfoItem;

import java.util.ArrayList;

public class OrderInfoView {
    private final LinearLayout view;

    public OrderInfoView(Context context, ArrayList<OrderInfoItem> items) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        for (OrderInfoItem item : items) {
            TextView row = new TextView(context);
            row.setText(item.label + "：" + item.value);
            view.addView(row);
        }
    }

    public LinearLayout getView() {
        return view;
    }
}
