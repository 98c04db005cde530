/*
 * The fast-join screen's click handler for switching to sign-in. Before the switch it saves any
 * typed phone number into the static PelriTecMainActivity.mLastLoginAccount, which is shared state
 * that other screens can read.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

public class FastJoinSignInClickListener implements View.OnClickListener {
    
    /**
     * Fields are read only at click time, so phoneEdit and activity must be set on the fragment by
     * then.
     */
    public final PelriTecFastJoinFragment fragment;
    
    public FastJoinSignInClickListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // Only non-blank input overwrites mLastLoginAccount; an empty field keeps whatever was
        // stored before.
        if(!StringUtil.isEmpty(fragment.phoneEdit)){
    		PelriTecMainActivity.mLastLoginAccount=fragment.phoneEdit.getText().toString();
    	}
        // Opens the singleton sign-in dialog on the activity's fragment manager without a tag.
        PelriTecSignInFragment.getInstance().show(fragment.activity.getFragmentManager(), null);
    }
}
