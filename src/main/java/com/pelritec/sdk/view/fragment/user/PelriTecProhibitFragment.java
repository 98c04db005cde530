/*
 * Keeps one shared notice dialog whose body text comes from the "prohibit" key of the "userinfo"
 * preferences. When that key is empty, the text from the layout stays. The confirm button goes to
 * ProhibitCloseClickListener and key presses on the dialog go to ProhibitKeyListener, each given
 * this fragment.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.ProhibitCloseClickListener;
import com.pelritec.internal.ProhibitKeyListener;

/**
 * PelriTecApi 
 * 该帐号已禁止登陆
 */
public class PelriTecProhibitFragment extends BaseDialogFragment {

	/** 确定按钮 */
	public Button agreeButton;

	/** 标识对话框是否已经显示 */
	public static boolean isVisibility = false;

	public Activity activity;

	/**
	 * Lazy holder: instance is made on first access and then shared.
	 */
	public static class ProhibitInstanceHolder {
		public static final PelriTecProhibitFragment instance = new PelriTecProhibitFragment();
	}

	/**
	 * get instance of this Dialog
	 * 
	 * @return {@link PelriTecProhibitFragment}
	 */
	public static PelriTecProhibitFragment getInstance() {
		return ProhibitInstanceHolder.instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		int layoutId = CommonUtils.getLayoutId(getActivity(),
				"ly_fragment_prohibit");
		View view = inflater.inflate(layoutId, container, false);
		// Set after inflation and before the view id lookups and preference read that need it.
		activity = getActivity();
		int close_id = CommonUtils.getViewId(activity, "ly_prohibit_body");
		TextView prohibitText = (TextView) view.findViewById(close_id);
		// Mode 0 is Context.MODE_PRIVATE; the value is read again each time the view is built.
		SharedPreferences sp = activity.getSharedPreferences("userinfo", 0);
		String content = sp.getString("prohibit", "");
		if(!content.equals("")) {
			prohibitText.setText(content);
		}
		int agree_id = CommonUtils.getViewId(activity, "ly_prohibit_agree");
		agreeButton = (Button) view.findViewById(agree_id);

		// The key listener is set on the dialog itself, not on the view; getDialog() is used
		// directly, so this fragment has to be shown as a dialog.
		getDialog().setOnKeyListener(new ProhibitKeyListener(this));
		
		agreeButton.setOnClickListener(new ProhibitCloseClickListener(this));
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
