/*
 * Key listener for the agreement dialog that returns true only for the back key, consuming it so
 * back does not close the dialog; other keys pass through.
 */
package com.pelritec.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelritec.sdk.view.fragment.PelriTecAgreementFragment;

public class AgreementKeyListener implements DialogInterface.OnKeyListener {

    public AgreementKeyListener(PelriTecAgreementFragment holder) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
