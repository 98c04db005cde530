/*
 * Keeps one shared dialog with a message and a confirm button. The message is the "supportMsg"
 * value from the "userinfo" preferences when it is not empty; otherwise the layout's own text
 * stays. The confirm click goes to ServicesCloseListener, which is given this fragment.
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
import com.pelritec.internal.ServicesCloseListener;

/**
 * PelriTecApi
 * 客服中心
 */
public class PelriTecServicesFragment extends BaseDialogFragment {

	/** 客服界面文字 */
	public TextView msgView;

	/** 确定按钮 */
	public Button agreeButton;

	/**
	 * Set to the host after inflation; it serves as the context for the id lookups and the
	 * preferences.
	 */
	public Activity activity;

	/**
	 * Lazy holder: instance is built on first use and shared by every getInstance call.
	 */
	public static class ServicesInstanceHolder {
		public static final PelriTecServicesFragment instance = new PelriTecServicesFragment();
	}

	/**
	 * get instance of this Dialog
	 * 
	 * @return {@link PelriTecServicesFragment}
	 */
	public static PelriTecServicesFragment getInstance() {
		return ServicesInstanceHolder.instance;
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
				"cx_fragment_services");
		View view = inflater.inflate(layoutId, container, false);
		activity = getActivity();
		// The id stored in close_id is the one for the message view, cx_fragment_services_msg.
		int close_id = CommonUtils.getViewId(activity,
				"cx_fragment_services_msg");
		msgView = (TextView) view.findViewById(close_id);
		int agree_id = CommonUtils.getViewId(activity, "cx_services_agree");
		agreeButton = (Button) view.findViewById(agree_id);
		// 设置客服信息
		SharedPreferences sp = activity.getSharedPreferences("userinfo", 0);
		String content = sp.getString("supportMsg", "");
		if (!content.equals("")) {// 当有信息时
			msgView.setText(content);
		}
		// 设置监听的信息
		agreeButton.setOnClickListener(new ServicesCloseListener(this));
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
