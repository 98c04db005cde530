/*
 * Opens the forgot-password dialog from the fast join screen. Before that, it copies any account
 * typed in the phone field into the main activity's static last-login account.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;

public class ForgetPwdClickListener implements View.OnClickListener {
    
    public final PelriTecFastJoinFragment fragment;
    
    public ForgetPwdClickListener(PelriTecFastJoinFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // When the field is empty, the previous static value is kept, and the dialog opens either
        // way.
        if(!StringUtil.isEmpty(fragment.phoneEdit)){
    		PelriTecMainActivity.mLastLoginAccount=fragment.phoneEdit.getText().toString();
    	}

        PelriTecForgetPwdFragment.getInstance().show(fragment.activity.getFragmentManager(), null);
    }
}
