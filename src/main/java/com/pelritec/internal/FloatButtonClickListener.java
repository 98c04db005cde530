/*
 * Opens the singleton user-center dialog on the held activity's fragment manager whenever the
 * floating button is tapped.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class FloatButtonClickListener implements View.OnClickListener {

    public final Activity activity;

    public FloatButtonClickListener(GameSdk sdk, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No tag is passed, so the dialog cannot later be looked up by tag.
        PelriTecUserCenterFragment.getInstance().show(activity.getFragmentManager(), null);
    }
}
