/*
 * Treats a click as the back action by calling onBackPressed on the payment-switch fragment's
 * activity, so it navigates exactly as the back key would.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.pay.PelriTecPaySwitchFragment;

public class PaySwitchBackListener implements View.OnClickListener {
    public final PelriTecPaySwitchFragment fragment;

    public PaySwitchBackListener(PelriTecPaySwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.onBackPressed();
    }
}
