/*
 * Runnable that sets the shared popupEnabled flag back to true and closes the holder's popup
 * window if it is still showing.
 */
package com.pelritec.internal;

public class DismissRunnable implements Runnable {

    public final PopupHolder host;

    public DismissRunnable(PopupHolder holder) {
        host = holder;
    }

    @Override
    public void run() {
        PopupHolder.popupEnabled = true;
        if (host.popupWindow.isShowing()) {
            host.popupWindow.dismiss();
        }
    }

}
