/*
 * Shows one shared real-name verification dialog with name and ID inputs. Each input has a clear
 * icon. The clear, back and bind controls each get a listener that receives this fragment and
 * reads its public fields. Unlike the other verification dialogs, it does not empty its inputs in
 * onStart, so text stays between showings of the shared instance.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.AuthClearNameListener;
import com.pelritec.internal.AuthClearIdListener;
import com.pelritec.internal.AuthSubmitListener;
import com.pelritec.internal.AuthCancelListener;

/**
 * 实名认证界面
 */
public class PelriTecAuthFragment extends BaseDialogFragment {

    public EditText nameEdit,idEdit;
    public ImageView nameClear, idClear, backButton;
    public Button bindButton;
    public Activity activity;

    /**
     * Holder idiom: created on first getInstance, thread-safe through class setup, and the same
     * instance is returned afterwards.
     */
    public static class AuthFragmentHolder{
        public static final PelriTecAuthFragment instance = new PelriTecAuthFragment();
    }

    public static PelriTecAuthFragment getInstance() {
        return AuthFragmentHolder.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View rootView = inflater.inflate(CommonUtils.getLayoutId(getActivity(),"ly_fragment_auth_layout"),
                container, false);
        nameEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity,"ly_signin_name"));
        idEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity,"ly_signin_id"));
        nameClear = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity,"ly_signin_name_clear"));
        idClear = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity,"ly_signin_id_clear"));
        bindButton = (Button) rootView.findViewById(CommonUtils.getViewId(activity,"ly_auth_bind"));
        backButton = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity,"ly_iv_back"));
        // Each clear icon has its own listener so the two fields can be emptied separately.
        nameClear.setOnClickListener(new AuthClearNameListener(this));
        idClear.setOnClickListener(new AuthClearIdListener(this));
        backButton.setOnClickListener(new AuthCancelListener(this));
        // Submission logic lives in AuthSubmitListener, which reads nameEdit and idEdit from this
        // fragment.
        bindButton.setOnClickListener(new AuthSubmitListener(this));
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
