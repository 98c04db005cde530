/*
 * Handles the balance query for the pay loading fragment: it closes the loading dialog, then on
 * success stores the balance on the current user and switches the host activity to the pay
 * fragment, and on failure reports code -4 to the activity's pay callback.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.pay.PelriTecPayLoadFragment;

public class PayBalanceCallback extends ResultCallback {

    public final PelriTecPayLoadFragment fragment;

    public final LoadingDialog dialog;

    public PayBalanceCallback(PelriTecPayLoadFragment fragment, LoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(PelriTecResult result, Bundle resultData) {
        dialog.dismiss();
        if (result.isOK()) {
            // A successful result with no balance string does nothing more, leaving the activity
            // where it is; a non-numeric balance makes parseInt throw.
            if (!CommonUtils2.isEmpty(resultData.getString("balance"))) {
                int balance = Integer.parseInt(resultData.getString("balance"));
                SdkSettings.currentUser.setBlance(balance);
                // The host activity must be a PelriTecPayActivity, or the cast throws.
                PelriTecPayActivity activity = (PelriTecPayActivity) fragment.activity;
                activity.gotoPayFragment();
            }
        } else {
            PelriTecPayActivity activity = (PelriTecPayActivity) fragment.activity;
            activity.payCallBack(-4, null);
        }
    }
}
