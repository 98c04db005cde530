/*
 * Shows a waiting dialog while the saved token is passed to the shared ApiClient's checkLogin.
 * onCreateView opens a LoadingDialog that cannot be cancelled and reads the "token" shared
 * preference into SdkSettings.currentUser. It then starts checkLogin with a TokenLoginCallback
 * that holds this fragment, the loading dialog and the activity. The call is made each time the
 * view is created, so showing the dialog again repeats the check.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelritec.internal.ApiClient;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.TokenLoginCallback;
import com.pelritec.internal.LoadingDialog;
import com.pelritec.internal.SdkSettings;

/**
 * PelriTecApi
 * 登陆等待
 */
public class PelriTecLoginFragment extends BaseDialogFragment {

	/**
	 * Lazy holder giving one fragment object per process.
	 */
	public static class LoginInstanceHolder {
		public static final PelriTecLoginFragment instance = new PelriTecLoginFragment();
	}

	/**
	 * get instance of this Dialog
	 * 
	 * @return {@link PelriTecLoginFragment}
	 */
	public static PelriTecLoginFragment getInstance() {
		return LoginInstanceHolder.instance;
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
				"ly_fragment_logining_layout");
		View view = inflater.inflate(layoutId, container, false);
		Activity a = getActivity();

		// setCancelable(false) keeps back presses from closing the loading dialog; the callback is
		// given dlg.
		LoadingDialog dlg = LoadingDialog.create(a);
		dlg.setCancelable(false);
		dlg.show();

		TokenLoginCallback loginResCb = new TokenLoginCallback(this, dlg, a);
		// load 'token'
		String token = CommonUtils.getSharedPref(a, "token", "");
		// The token is stored on currentUser before checkLogin is called.
		SdkSettings.currentUser.setToken(token);
		// call API
		ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
		apiClient.checkLogin(loginResCb);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
