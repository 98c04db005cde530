/*
 * Click listener that hands each string in the items list, in order, to ItemHandler's handleItem
 * together with the activity, and then dismisses the dialog if it is still showing.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.List;

public class ItemsDismissListener implements View.OnClickListener {

    public final List<String> items;
    public final Activity activity;
    public final Dialog dialog;

    public ItemsDismissListener(GameProxy payManager, List<String> items, Activity activity, Dialog dialog) {
        this.items = items;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list skips the handling but still closes the dialog.
        if (items != null && items.size() > 0) {
            for (String item : items) {
                ItemHandler.getInstance().handleItem(activity, item);
            }
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
