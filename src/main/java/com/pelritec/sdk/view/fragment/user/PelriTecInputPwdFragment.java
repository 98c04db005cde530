/*
 * Keeps one shared dialog with two password fields and a submit button. onCreateView finds the
 * views by resource name and makes both fields show their text as typed. It applies the password
 * tip and maximum length from SdkSettings.currentUser's user limit, then passes the close and
 * finish clicks to InputPwdCloseClickListener and InputPwdFinishClickListener, each given this
 * fragment. onStart empties both fields whenever the dialog is shown.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.InputPwdCloseClickListener;
import com.pelritec.internal.InputPwdFinishClickListener;
import com.pelritec.internal.SdkSettings;

/**
 * PelriTecApi 忘记密码（输入新密码）
 */
public class PelriTecInputPwdFragment extends BaseDialogFragment {

	/**
	 * 关闭按钮
	 */
	public ImageView backButton;
	/**
	 * 密码编辑框
	 */
	public EditText pwdEdit;
	/**
	 * 重复密码编辑框
	 */
	public EditText pwdConfirmEdit;
	/**
	 * 提交按钮
	 */
	public Button finishButton;

	public Activity activity;

	/**
	 * Lazy holder: the single instance is created the first time getInstance reaches this class.
	 */
	public static class InputPwdInstanceHolder {
		public static final PelriTecInputPwdFragment instance = new PelriTecInputPwdFragment();
	}

	/**
	 * get instance of this Dialog
	 * 
	 * @return {@link PelriTecInputPwdFragment}
	 */
	public static PelriTecInputPwdFragment getInstance() {
		return InputPwdInstanceHolder.instance;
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
				"cx_fragment_forget_inputpwd_layout");
		View view = inflater.inflate(layoutId, container, false);

		int back_id = CommonUtils.getViewId(activity, "cx_forget_inputpwd_back");
		backButton = (ImageView) view.findViewById(back_id);
		int pwd_id = CommonUtils.getViewId(activity, "cx_forget_inputpwd_pwd");
		pwdEdit = (EditText) view.findViewById(pwd_id);
		// HideReturnsTransformationMethod displays the characters as typed, so the entry is
		// readable rather than masked with dots.
		pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		int pwd2_id = CommonUtils.getViewId(activity, "cx_forget_inputpwd_pwd2");
		pwdConfirmEdit = (EditText) view.findViewById(pwd2_id);
		pwdConfirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		int finish_id = CommonUtils.getViewId(activity, "cx_forget_inputpwd_finish");
		finishButton = (Button) view.findViewById(finish_id);

		// Unlike the guest and sign-in dialogs there is no fallback here, so an empty tip gives an
		// empty hint.
		pwdEdit.setHint(SdkSettings.currentUser.getUserLimit().getPwdTip());
		// Only the first field gets the length filter; pwdConfirmEdit has no hint and no cap from
		// the user limit, so it can take longer input than pwdEdit.
		pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkSettings.currentUser.getUserLimit().getPwdLenMax())});

		backButton.setOnClickListener(new InputPwdCloseClickListener(this));
		finishButton.setOnClickListener(new InputPwdFinishClickListener(this));
		return view;
	}

	/**
	 * Both fields are cleared on every show because the same fragment object is reused.
	 */
	@Override
	public void onStart() {
		super.onStart();
		pwdEdit.setText("");
		pwdConfirmEdit.setText("");
	}

}
