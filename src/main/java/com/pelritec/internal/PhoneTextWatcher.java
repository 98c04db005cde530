/*
 * Text watcher on the bind fragment's phone field that warns about an invalid number once the
 * input reaches phone length. The other two callbacks are empty.
 */
package com.pelritec.internal;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;

public class PhoneTextWatcher implements TextWatcher {

    private final PelriTecBindFragment fragment;

    public PhoneTextWatcher(PelriTecBindFragment host) {
        fragment = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs only at exactly 11 characters. Typing the 11th digit of an invalid number
        // shows the invalid-phone toast; lengths of 10 or 12 show nothing.
        if (11 == s.toString().length()) {
            if (!PelriTecBindFragment.hasPhone(fragment)) {
                ToastUtils2.showToast(fragment.activity, fragment.getString(CommonUtils.getStringId(fragment.activity, "ly_sign_invaild_phone")));
            }
        }
    }
}
