/*
 * A ListView adapter over a list of PayChannelInfo. It shows each channel's name in the
 * ly_pay_type text view of the ly_pay_list_item layout.
 */
package com.pelritec.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is held by reference, so changes to it show only after notifyDataSetChanged.
     */
    public List<PayChannelInfo> channels;

    public PayChannelAdapter(Context context, List<PayChannelInfo> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get a new ViewHolder, and recycled rows use the holder stored as the view's
        // tag. Every convertView must therefore come from this adapter.
        ViewHolder holder = convertView == null
                ? new ViewHolder(context, parent, CommonUtils.getLayoutId(context, "ly_pay_list_item"))
                : (ViewHolder) convertView.getTag();
        ((TextView) holder.findView(CommonUtils.getViewId(context, "ly_pay_type"))).setText(channels.get(position).name);
        return holder.itemView;
    }
}
