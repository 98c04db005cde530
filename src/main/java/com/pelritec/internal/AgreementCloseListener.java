/*
 * Click handler that dismisses the agreement fragment passed to its constructor, so any view it is
 * set on works as a close button.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.PelriTecAgreementFragment;

public class AgreementCloseListener implements View.OnClickListener{

    public final PelriTecAgreementFragment fragment;

    public AgreementCloseListener(PelriTecAgreementFragment holder) {
        fragment = holder;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }

}
