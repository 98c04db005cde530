/*
 * Click handler that passes a click to the pay fragment's host activity as a back press, so the
 * view behaves like the system back key.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.pay.PelriTecPayFragment;

public class PayBackClickListener implements View.OnClickListener {

    public final PelriTecPayFragment fragment;

    public PayBackClickListener(PelriTecPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.onBackPressed();
    }

}
