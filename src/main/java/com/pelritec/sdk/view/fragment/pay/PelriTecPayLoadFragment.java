/*
 * Shows a loading layout and a cancelable LoadingDialog while it requests the current user's
 * account data. Cancelling the dialog is handled by CancelFinishListener. The response passes
 * through BalanceResponseHandler, which wraps the shared ApiClient and a PayBalanceCallback. That
 * callback receives both this fragment and the dialog.
 */
package com.pelritec.sdk.view.fragment.pay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.HttpUtil;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.PlaceholderFragment;
import com.pelritec.internal.CancelFinishListener;
import com.pelritec.internal.PayBalanceCallback;
import com.pelritec.internal.LoadingDialog;
import com.pelritec.internal.ApiClient;
import com.pelritec.internal.BalanceResponseHandler;

/**
 *	支付加载页面
 */
public class PelriTecPayLoadFragment extends PlaceholderFragment{
	public FragmentActivity activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(CommonUtils.getLayoutId(getActivity(), "ly_fragment_logining_layout"), container, false);
		activity = getActivity();
		// The dialog is final because it is handed to the callback below. It is shown before the
		// request starts.
		final LoadingDialog dialog = LoadingDialog.create(activity);
		dialog.setOnCancelListener(new CancelFinishListener(this));
		dialog.show();
		
		// This is the single shared ApiClient from its holder class.
		ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
		PayBalanceCallback callback = new PayBalanceCallback(this, dialog);
		Bundle param = new Bundle();
		// SdkSettings.currentUser must be non-null here.
		param.putString("token", SdkSettings.currentUser.getToken());
		param.putString("uid", SdkSettings.currentUser.getUid());
		// This runs after token and uid are put in, so addCommonParams sees the full parameter set.
		apiClient.addCommonParams(param);
		new HttpUtil().post(PelriTecConstant.getAccountUrl, param, new BalanceResponseHandler(apiClient, callback));
		return rootView;
	}
	
}
