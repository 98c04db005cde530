/*
 * Shows one shared dialog that guides the user to real-name verification. It sets a fixed title
 * and passes this fragment to two listeners, one on the back image to close the dialog and one on
 * the main image to continue to binding.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.ApproveGuideBindListener;
import com.pelritec.internal.GuideBindDismissListener;

public class PelriTecApproveGuidebindFragment extends BaseDialogFragment {

    public Activity activity;
    public ImageView backButton,imageView;
    public TextView typeView;

    /**
     * Same holder idiom as the other dialogs: created on first getInstance and reused afterwards,
     * so the fields refer to the most recent view.
     */
    public static class ApproveGuidebindFragmentHolder{
        public static final PelriTecApproveGuidebindFragment instance = new PelriTecApproveGuidebindFragment();
    }

    public static PelriTecApproveGuidebindFragment getInstance() {
        return ApproveGuidebindFragmentHolder.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View rootView = inflater.inflate(CommonUtils.getLayoutId(getActivity(),"cx_fragment_guide_bind"),
                container, false);
        backButton = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity,"cx_guide_bind_back"));
        typeView = (TextView) rootView.findViewById(CommonUtils.getViewId(activity,"cx_guide_bind_type"));
        imageView = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity,"cx_guide_bind_img"));
        // The title text is fixed here instead of being read from resources.
        typeView.setText("实名认证");
        backButton.setOnClickListener(new GuideBindDismissListener(this));
        // Tapping the image, not a button, continues the flow.
        imageView.setOnClickListener(new ApproveGuideBindListener(this));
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
