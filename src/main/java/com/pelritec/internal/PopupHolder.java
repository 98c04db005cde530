/*
 * Groups an activity with an anchor view and PopupWindow assigned later. popupEnabled is static,
 * starts true and is shared by all holders.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupHolder {

    public Activity activity;
    public View anchorView;
    public PopupWindow popupWindow;
    public static boolean popupEnabled = true;

    public PopupHolder(Activity activity) {
        this.activity = activity;
    }
}
