/*
 * Click handler that opens the shared agreement dialog through the host sign-in fragment's
 * activity fragment manager.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.PelriTecAgreementFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

public class SignInAgreementClickListener implements View.OnClickListener {

    private final PelriTecSignInFragment fragment;

    public SignInAgreementClickListener(PelriTecSignInFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is read at click time, so the host fragment must be attached when the
        // click arrives.
        PelriTecAgreementFragment.getInstance().show(fragment.getActivity().getFragmentManager(), null);
    }
}
