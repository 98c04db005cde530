/*
 * Adapter with one row per pay channel name. Rows are recycled through a ViewHolder kept as the
 * convertView tag. The discount label is shown only when rebate is positive.
 */
package com.pelritec.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The channel list of the switch-pay screen; with a discount, each row shows it.
 */
public class SwitchAdapter extends BaseAdapter {
    public final Context context;
    public final String[] names;
    public final int rebate;

    public SwitchAdapter(Context context, String[] names, int rebate) {
        this.context = context;
        this.names = names;
        this.rebate = rebate;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the ViewHolder from its tag. A new row inflates the item layout,
        // whose id is looked up by name on every call.
        ViewHolder holder = convertView == null
                ? new ViewHolder(context, parent, CommonUtils.getLayoutId(context, "ly_pay_switch_list_item"))
                : (ViewHolder) convertView.getTag();
        ((TextView) holder.findView(CommonUtils.getViewId(context, "ly_pay_type"))).setText(names[position]);
        TextView discount = (TextView) holder.findView(CommonUtils.getViewId(context, "ly_pay_discount"));
        discount.setVisibility(rebate > 0 ? View.VISIBLE : View.GONE);
        // rebate is divided by 10 for display: 85 shows "8.5折". The text is set even when the
        // label is hidden.
        discount.setText(rebate / 10f + "折");
        return holder.itemView;
    }
}
