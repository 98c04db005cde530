/*
 * On a reply with code 1000, reads "cnname" and "cardnum" from the reply data and opens a
 * PelriTecApproveEditFragment dialog with them as the "name" and "num" arguments. Any other reply
 * shows nothing.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveEditFragment;

public class RealNameCallback extends SGHttpRequestDelegate {

    public final Activity activity;

    public RealNameCallback(GameProxy payManager, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ResultResponse result) {
        ResponseParser parser = new ResponseParser();
        parser.parse(result.getBodyString());
        if (parser.isSuccess()) {
            // Missing fields come back as empty strings, so the dialog still opens, just with
            // blank values.
            String name = parser.getDataString("cnname");
            String num = parser.getDataString("cardnum");
            DialogFragment dialogFragment = new PelriTecApproveEditFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("num", num);
            dialogFragment.setArguments(bundle);
            // Uses the activity's fragment manager, so the activity must still be able to show a
            // fragment when this callback runs.
            dialogFragment.show(activity.getFragmentManager(), "PelriTecApproveEditFragment");
        }
    }
}
