/*
 * Keeps one shared sign-up dialog with a user name field, a password field, an agreement check box
 * and a submit button. onCreateView finds the views by resource name and sets hints and length
 * caps from SdkSettings.currentUser's user limit, with built-in hints as a fallback. It passes the
 * close, submit and agreement-text clicks to listeners given this fragment. SdkSettings.testMode
 * changes the button label and adds a focus listener. onStart fills the name field with
 * PelriTecMainActivity.mLastLoginAccount and clears the password.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.SignInCloseListener;
import com.pelritec.internal.SignInUnameFocusListener;
import com.pelritec.internal.SignInSubmitListener;
import com.pelritec.internal.SignInAgreementClickListener;

/**
 * PelriTecApi 注册（登录） 界面
 */
public class PelriTecSignInFragment extends BaseDialogFragment {

	/** 关闭按钮 */
	public ImageView backButton;
	/** 手机号编辑框 */
	public EditText phoneEdit;
	/** 密码编辑框 */
	public EditText pwdEdit;
	/** 注册按钮 */
	public Button signButton;

	/**
	 * Found in onCreateView, but no listener is attached to it here; only agreementText gets a
	 * click handler.
	 */
	public CheckBox agreementCheck;

	public TextView agreementText;

	/** 用户名长度提示语 */
	public String unameHint = "请输入6—20位用户名";
	/** 密码长度提示语 */
	public String pwdHint = "请输入6—20位密码";

	/** Activity */
	public Activity activity;

	/**
	 * Lazy holder: the single instance is created the first time getInstance runs.
	 */
	public static class SignInInstanceHolder {
		public static final PelriTecSignInFragment instance = new PelriTecSignInFragment();
	}

	/**
	 * get instance of this Dialog
	 * 
	 * @return {@link PelriTecSignInFragment}
	 */
	public static PelriTecSignInFragment getInstance() {
		return SignInInstanceHolder.instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Stored before inflation because the layout and view id lookups all take it as their
		// context.
		activity = getActivity();
		int layoutId = CommonUtils.getLayoutId(activity,
				"cx_fragment_regist_layout");
		View view = inflater.inflate(layoutId, container, false);

		int back_id = CommonUtils.getViewId(activity, "cx_regist_back");
		backButton = (ImageView) view.findViewById(back_id);

		int phone_id = CommonUtils.getViewId(activity, "cx_regist_phone");
		phoneEdit = (EditText) view.findViewById(phone_id);
		int pwd_id = CommonUtils.getViewId(activity, "cx_regist_pwd");
		pwdEdit = (EditText) view.findViewById(pwd_id);
		int sign_id = CommonUtils.getViewId(activity, "cx_regist_sign");
		signButton = (Button) view.findViewById(sign_id);
		int checkbox_id = CommonUtils.getViewId(activity, "cx_regist_agreement_check_box");
		agreementCheck = (CheckBox) view.findViewById(checkbox_id);
		int agreement_id = CommonUtils.getViewId(activity,
				"cx_regist_agreement_text");
		agreementText = (TextView) view.findViewById(agreement_id);

		// 设置输入提示
		phoneEdit.setHint(TextUtils.isEmpty(SdkSettings.currentUser.getUserLimit().getUnameTip()) ? "请输入用户名/邮箱" : SdkSettings.currentUser.getUserLimit().getUnameTip());
		// An empty tip falls back to a built-in hint; the password fallback wording differs from
		// the guest dialog's.
		pwdEdit.setHint(TextUtils.isEmpty(SdkSettings.currentUser.getUserLimit().getPwdTip()) ? "密码长度6到20位" : SdkSettings.currentUser.getUserLimit().getPwdTip());
		// 设置输入长度限制
		phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkSettings.currentUser.getUserLimit().getUnameLenMax())});
		// setFilters replaces the layout's filters with a single length cap taken from the user
		// limit.
		pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkSettings.currentUser.getUserLimit().getPwdLenMax())});

		// 在 TestMode 下, 按钮文字显示为 "下一步"
		if (SdkSettings.testMode) {
			signButton.setText("下一步");
		}

		// 设置监听
		backButton.setOnClickListener(new SignInCloseListener(this));
		// Only in test mode does pwdEdit get SignInUnameFocusListener; otherwise the password
		// field has no focus listener.
		if (SdkSettings.testMode) {
			pwdEdit.setOnFocusChangeListener(new SignInUnameFocusListener(this));
		}
		// The same SignInSubmitListener handles the button in both modes; only the label changes
		// in test mode.
		signButton.setOnClickListener(new SignInSubmitListener(this));
		agreementText.setOnClickListener(new SignInAgreementClickListener(this));

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each show puts the static last login account into the name field, overwriting anything
		// typed before.
		phoneEdit.setText(PelriTecMainActivity.mLastLoginAccount);
		pwdEdit.setText("");
	}
}
