/*
 * Dialog fragment showing the user agreement, with one instance per process held in a nested
 * holder class. Its view is inflated from a layout looked up by name. The agree button closes it
 * through AgreementCloseListener, and the dialog's key events go to AgreementKeyListener.
 */
package com.pelritec.sdk.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelritec.internal.AgreementCloseListener;
import com.pelritec.internal.AgreementKeyListener;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;

/**
 * The user agreement, opened by the agreement text on the register screen.
 */
public class PelriTecAgreementFragment extends BaseDialogFragment {

    public static class AgreementHolder {
        /**
         * Created when the holder class is first initialized by getInstance, so every caller
         * shares the same fragment object and its state.
         */
        public static final PelriTecAgreementFragment instance = new PelriTecAgreementFragment();
    }

    public static PelriTecAgreementFragment getInstance() {
        return AgreementHolder.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are resolved by name at each view creation, through the hosting
        // activity.
        View view = inflater.inflate(CommonUtils.getLayoutId(getActivity(), "cx_fragment_agreement_layout"), container, false);
        view.findViewById(CommonUtils.getViewId(getActivity(), "cx_agreement_agree")).setOnClickListener(new AgreementCloseListener(this));
        getDialog().setOnKeyListener(new AgreementKeyListener(this));
        return view;
    }
}
