/*
 * Key listener for the notice dialog that consumes only the back key by returning true, so back
 * does not dismiss the notice.
 */
package com.pelritec.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelritec.sdk.view.fragment.PelriTecNoticeFragment;

public class NoticeKeyListener implements DialogInterface.OnKeyListener{

    public NoticeKeyListener(PelriTecNoticeFragment holder) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
