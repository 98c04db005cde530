/*
 * Shows a dialog for removing a bound phone number. It reuses the forgot-password layout, which it
 * looks up by resource name through CommonUtils, and changes that layout's title, hint and button
 * text. The phone field takes phone-type input of at most 11 characters. Back, text-change,
 * send-code and next-step events go to listener objects that each get this fragment. A single
 * shared instance is returned by getInstance, so each onCreateView call rebinds the public view
 * fields and the handler. onDetach cancels pending message 1, and onStart empties both inputs.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.StringUtil;
import com.pelritec.internal.UnBindCloseListener;
import com.pelritec.internal.UnBindCountdownHandler;
import com.pelritec.internal.UnBindNextStepListener;
import com.pelritec.internal.UnBindPhoneWatcher;
import com.pelritec.internal.UnBindSendCodeListener;

public class PelriTecUnBindFragment extends BaseDialogFragment{

	/**
	 * Holder idiom: the instance is built when UnBindHolder is first loaded, on the first
	 * getInstance call, and JVM class initialisation guarantees it is built only once.
	 */
	public static class UnBindHolder{
		public static final PelriTecUnBindFragment instance = new PelriTecUnBindFragment();
	}
	
	public String emptyPhoneTip = "请填写要解绑的手机号";
	public Activity activity ;
	public Handler handler;
	public TextView titleView;
	public ImageView backView;
	public EditText phoneInput;
	public EditText verCodeInput;
	public Button obtainCodeButton;
	public ProgressBar obtainCodeProgress;
	public Button nextStepButton;

	/**
	 * Returns true when StringUtil reports the phone EditText as non-empty. It needs onCreateView
	 * to have run, or phoneInput is still null.
	 */
	public static boolean isPhoneEntered(PelriTecUnBindFragment fragment){
		return ! StringUtil.isEmpty(fragment.phoneInput);
	}
	
	/**
	 * Every call returns the same object, so callers see the views and handler from the latest
	 * onCreateView.
	 */
	public static PelriTecUnBindFragment getInstance(){
		return UnBindHolder.instance;
	}
	
	
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		// The activity is cached first because every getViewId lookup below takes it.
		activity = getActivity();
		// The view is inflated with attachToRoot false and returned, leaving its placement to the
		// dialog machinery.
		View view = inflater.inflate(CommonUtils.getLayoutId(getActivity(), "cx_fragment_forget_pwd_layout"), container, false);

		titleView = (TextView) view.findViewById(CommonUtils.getViewId(activity, "cx_forget_pwd_title"));
		backView = (ImageView) view.findViewById(CommonUtils.getViewId(activity, "cx_forget_pwd_back"));
		phoneInput = (EditText) view.findViewById(CommonUtils.getViewId(activity, "cx_forget_pwd_phone"));
        verCodeInput = (EditText)view.findViewById(CommonUtils.getViewId(activity, "cx_ver_phone"));
        obtainCodeButton = (Button)view.findViewById(CommonUtils.getViewId(activity, "cx_obtain_ver_code_btn"));
        obtainCodeProgress = (ProgressBar)view.findViewById(CommonUtils.getViewId(activity, "cx_obtain_ver_code_progress"));
        nextStepButton = (Button) view.findViewById(CommonUtils.getViewId(activity, "cx_ver_next_step"));
       

		// The handler is bound to the main looper, so its messages are handled on the UI thread.
		// onDetach uses it, so onCreateView must have run before detach.
		handler = new UnBindCountdownHandler(this, Looper.getMainLooper());
		titleView.setText("解除手机号绑定");
		phoneInput.setHint("输入解绑的手机号");
		nextStepButton.setText("解绑");
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		// setFilters replaces any filters set in the layout with an 11-character cap, so a twelfth
		// digit is dropped as it is typed.
		phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
	
		backView.setOnClickListener(new UnBindCloseListener(this));
		phoneInput.addTextChangedListener(new UnBindPhoneWatcher(this));
		obtainCodeButton.setOnClickListener(new UnBindSendCodeListener(this));
		nextStepButton.setOnClickListener(new UnBindNextStepListener(this));
		
		return view;
	}
	
	@Override
	public void onDetach() {
		// Drops a still-queued message 1 so it is not delivered after the fragment has left its
		// activity.
		if(handler.hasMessages(1)){
			handler.removeMessages(1);
		}
		super.onDetach();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Both fields are cleared on every start, including a return from the background, so old
		// phone and code text is not shown again.
		phoneInput.setText("");
		verCodeInput.setText("");
	}
	


	
}
