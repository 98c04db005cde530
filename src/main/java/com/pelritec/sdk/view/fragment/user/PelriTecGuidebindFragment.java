/*
 * Keeps one shared dialog built from the cx_fragment_guide_bind layout, which has a close button
 * and a guide image, both looked up by resource name. A tap on the close button goes to
 * GuideBindCloseClickListener and a tap on the image goes to GuideBindClickListener. Each listener
 * is given this fragment so it can act on the dialog.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.GuideBindClickListener;
import com.pelritec.internal.GuideBindCloseClickListener;

public class PelriTecGuidebindFragment extends BaseDialogFragment {

	/** 关闭按钮 */
	public ImageView backButton;
	/** 图片 */
	public ImageView guideImage;

	/**
	 * Set to the host in onCreateView and used as the context for the view id lookups.
	 */
	public Activity activity;

	/**
	 * Lazy holder: instance is built on first use of this class, and getInstance always gives back
	 * that same object.
	 */
	public static class GuidebindInstanceHolder {
		public static final PelriTecGuidebindFragment instance = new PelriTecGuidebindFragment();
	}

	/**
	 * get instance of this Dialog
	 * 
	 * @return {@link PelriTecGuidebindFragment}
	 */
	public static PelriTecGuidebindFragment getInstance() {
		return GuidebindInstanceHolder.instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		int layoutId = CommonUtils.getLayoutId(getActivity(),
				"cx_fragment_guide_bind");
		View view = inflater.inflate(layoutId, container, false);
		getActivity();

		int closeId = CommonUtils.getViewId(activity, "cx_guide_bind_back");
		backButton = (ImageView) view.findViewById(closeId);
		int backimgId = CommonUtils.getViewId(activity, "cx_guide_bind_img");
		guideImage = (ImageView) view.findViewById(backimgId);
		backButton.setOnClickListener(new GuideBindCloseClickListener(this));
		guideImage.setOnClickListener(new GuideBindClickListener(this));
		return view;
	}

	/**
	 * Adds nothing to the base onStart, since this dialog has no input fields to clear.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

}
