/*
 * Key listener for the prohibit dialog that consumes the back key so the dialog cannot be
 * dismissed with it.
 */
package com.pelritec.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;

public class ProhibitKeyListener implements DialogInterface.OnKeyListener {

    public ProhibitKeyListener(PelriTecProhibitFragment fragment) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            // Returning true marks the event handled; every other key returns false and keeps its
            // default handling.
            return true;
        }
        return false;
    }
}
