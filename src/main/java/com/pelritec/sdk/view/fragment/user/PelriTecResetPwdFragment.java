/*
 * Keeps one shared dialog with fields for a user name, a verification code and a new password.
 * onCreateView finds the views by resource name and reads and trims the "uname" shared preference.
 * It caps the code at 10 characters, creates a ResetPwdCountdownHandler on the main looper, and
 * passes the close, send-code and finish clicks to listeners given this fragment. onStart fills
 * the name field from uname, or puts a notice text there when uname is empty, and clears the other
 * two fields. onDetach drops pending messages with what value 1 from the handler.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.ResetPwdCloseListener;
import com.pelritec.internal.ResetPwdCountdownHandler;
import com.pelritec.internal.ResetPwdFinishClickListener;
import com.pelritec.internal.ResetPwdSendCodeListener;

/**
 * PelriTecApi
 * 修改密码界面
 */
public class PelriTecResetPwdFragment extends BaseDialogFragment {

	/** 关闭按钮 */
	public ImageView backButton;
	/** 当前用户名,初始化并填充到老密码编辑框内 */
	public String uname;
	/** 用户名编辑框 */
	public EditText oldPwdEdit;
	/** 验证码编辑框 */
	public EditText verCodeEdit;
	/** 新密码编辑框 */
	public EditText newPwdEdit;
	/** 发送验证码按钮 */
	public Button sendCodeButton;
	/** 发送验证码进度条 */
	public ProgressBar progressBar;
	/** 确认修改按钮 */
	public Button finishButton;
	/** 主线程消息处理 */
	public Handler handler;

	public Activity activity;

	/** empty uname hint */
	public String emptyUnameHint = "请填写用户名";

	/**
	 * Lazy holder: the single instance is created when getInstance first reaches this class.
	 */
	public static class ResetPwdInstanceHolder {
		public static final PelriTecResetPwdFragment instance = new PelriTecResetPwdFragment();
	}

	/**
	 * get instance of this Dialog
	 * 
	 * @return {@link PelriTecResetPwdFragment}
	 */
	public static PelriTecResetPwdFragment getInstance() {
		return ResetPwdInstanceHolder.instance;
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
				"cx_fragment_reset_pwd_layout");
		View view = inflater.inflate(layoutId, container, false);

		int back_id = CommonUtils.getViewId(activity, "cx_reset_pwd_back");
		backButton = (ImageView) view.findViewById(back_id);

		int uname_id = CommonUtils.getViewId(activity, "cx_resetpwd_old");
		oldPwdEdit = (EditText) view.findViewById(uname_id);

		int newPwd_id = CommonUtils.getViewId(activity, "cx_resetpwd_new");
		newPwdEdit = (EditText) view.findViewById(newPwd_id);

		int verCode_id = CommonUtils.getViewId(activity, "cx_resetpwd_ver");
		verCodeEdit = (EditText) view.findViewById(verCode_id);
		int code_id = CommonUtils.getViewId(activity, "cx_resetpwd_ver_code_btn");
		sendCodeButton = (Button) view.findViewById(code_id);
		int progress_id = CommonUtils.getViewId(activity, "cx_resetpwd_ver_code_progress");
		progressBar = (ProgressBar) view.findViewById(progress_id);

		int finish_id = CommonUtils.getViewId(activity, "cx_resetpwd_finish");
		finishButton = (Button) view.findViewById(finish_id);

		// Tied to the main looper, so its messages run on the UI thread whichever thread sends
		// them; a new handler is made each time the view is created.
		handler = new ResetPwdCountdownHandler(this, Looper.getMainLooper());

		// 读取缓存的用户名
		uname = CommonUtils.getSharedPref(activity, "uname", "");
		// Trimmed, so a stored name of only spaces becomes an empty string before onStart tests
		// it.
		uname = uname.trim();

		// 限制验证码输入长度
		verCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		backButton.setOnClickListener(new ResetPwdCloseListener(this));
		sendCodeButton.setOnClickListener(new ResetPwdSendCodeListener(this));
		finishButton.setOnClickListener(new ResetPwdFinishClickListener(this));

		return view;
	}

	@Override
	public void onDetach() {
		// Only messages with what value 1 are removed; messages with other codes stay queued.
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}

		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both branches move focus to the code field; the branches differ only in what the name
		// field shows.
		if (!CommonUtils2.isEmpty(uname)) {
			oldPwdEdit.setText(uname);
			verCodeEdit.requestFocus();
		} else {
			oldPwdEdit.setText("无效账号,不能修改密码");
			verCodeEdit.requestFocus();
		}
		// The code and new password are cleared on each show, so values from an earlier show do
		// not carry over into the reused fragment.
		verCodeEdit.setText("");
		newPwdEdit.setText("");
	}

}
