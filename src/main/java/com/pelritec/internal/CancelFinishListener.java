/*
 * Cancel listener that finishes the pay loading fragment's host activity when the dialog it is
 * attached to is cancelled, instead of only closing the dialog.
 */
package com.pelritec.internal;

import android.content.DialogInterface;

import com.pelritec.sdk.view.fragment.pay.PelriTecPayLoadFragment;

public class CancelFinishListener implements DialogInterface.OnCancelListener{

    public final PelriTecPayLoadFragment fragment;

    public CancelFinishListener(PelriTecPayLoadFragment holder) {
        fragment = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.activity.finish();
    }

}
