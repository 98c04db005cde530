/*
 * Watches the unbind dialog's phone input. Once the text is exactly 11 characters long, it runs
 * the fragment's isPhoneEntered check and shows an invalid-phone toast if that check fails.
 */
package com.pelritec.internal;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;

public class UnBindPhoneWatcher implements TextWatcher {
    public final PelriTecUnBindFragment fragment;

    public UnBindPhoneWatcher(PelriTecUnBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shorter or longer text is never checked here, so a 10-digit entry, for example, gets no
        // toast.
        if (11 == editable.toString().length()) {
            if (!PelriTecUnBindFragment.isPhoneEntered(fragment)) {
                ToastUtils.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_sign_invaild_phone")));
            }
        }
    }
}
