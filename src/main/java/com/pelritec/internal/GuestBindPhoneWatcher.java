/*
 * Watches the guest-bind phone field and shows an invalid-phone toast once the input is 11
 * characters long but fails PelriTecGuestBindFragment.isPhoneFilled.
 */
package com.pelritec.internal;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;

public class GuestBindPhoneWatcher implements TextWatcher {
    public final PelriTecGuestBindFragment fragment;

    public GuestBindPhoneWatcher(PelriTecGuestBindFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only afterTextChanged acts. This method and onTextChanged exist because TextWatcher requires
     * them, and both are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Warns only when the text is exactly 11 characters and isPhoneFilled rejects it. Shorter
        // or longer input gives no toast.
        if( 11 ==editable.toString().length() && !PelriTecGuestBindFragment.isPhoneFilled(fragment)){
            // The check runs after every edit that leaves exactly 11 characters, so changing a
            // digit inside a full number can show the toast again.
            ToastUtils2.showToast(fragment.activity,fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_sign_invaild_phone")));
        }
    }
}
