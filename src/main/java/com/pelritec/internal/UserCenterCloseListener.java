/*
 * Click listener that closes the user-center dialog by dismissing the fragment instance it was
 * constructed with.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class UserCenterCloseListener implements View.OnClickListener {
    public final PelriTecUserCenterFragment fragment;

    public UserCenterCloseListener(PelriTecUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
