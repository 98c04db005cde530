/*
 * Click handler that closes the password input dialog it was built with by calling dismiss on that
 * fragment.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;

public class InputPwdCloseClickListener implements View.OnClickListener {
    
    public final PelriTecInputPwdFragment fragment;
    
    public InputPwdCloseClickListener(PelriTecInputPwdFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
