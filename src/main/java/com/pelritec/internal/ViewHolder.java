/*
 * Inflates a layout without attaching it to the parent, tags the root view with this holder so it
 * can be fetched back from the view, and caches child lookups by id.
 */
package com.pelritec.internal;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    public SparseArray<View> views = new SparseArray<>();

    public View itemView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId) {
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    /**
     * findViewById runs once per found id and later calls return the cached view; a missing id
     * caches null, so it is looked up again next time.
     */
    public View findView(int resId) {
        View v = views.get(resId);
        if (v == null) {
            v = itemView.findViewById(resId);
            views.put(resId, v);
        }
        return v;
    }
}
