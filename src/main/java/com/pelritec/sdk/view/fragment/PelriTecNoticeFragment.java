/*
 * Shows a notice dialog with a message and an agree button. getInstance stores the message in a
 * static field and always returns one shared instance. The text shown is therefore whatever the
 * last getInstance call passed before onCreateView runs. Key events go to NoticeKeyListener and
 * agree clicks go to NoticeDismissListener, and both receive this fragment.
 */
package com.pelritec.sdk.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.NoticeDismissListener;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.NoticeKeyListener;

/**
 *    游戏公告
 */
public class PelriTecNoticeFragment extends BaseDialogFragment{
	public TextView messageView;
	public Button agreeButton;
	/**
	 * Static and shared by every caller, and overwritten on each getInstance call.
	 */
	public static String message;
	public Activity activity;
	
	/**
	 * The holder class is initialized only on first access, and JVM class initialization creates
	 * the instance exactly once.
	 */
	public static class InstanceHolder {
	    public static final PelriTecNoticeFragment instance = new PelriTecNoticeFragment();
	}
	
	public static PelriTecNoticeFragment getInstance(String msg) {
		message = msg;
		return InstanceHolder.instance;
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		View rootView = inflater.inflate(CommonUtils.getLayoutId(activity,
				"cx_dialog_notice_layout"), null);
		messageView = (TextView) rootView.findViewById(CommonUtils.getViewId(
				activity, "cx_dialog_notice_msg"));
		// The text is read at view creation, so calling getInstance again before the dialog is
		// shown changes what is displayed.
		messageView.setText(message);
		agreeButton = (Button)rootView.findViewById(CommonUtils.getViewId(activity, "cx_dialog_notice_agree"));
		
		// Key handling is attached to the dialog rather than the view, so keys such as back are
		// seen while the dialog has focus.
		getDialog().setOnKeyListener(new NoticeKeyListener(this));

		agreeButton.setOnClickListener(new NoticeDismissListener(this));
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
}
