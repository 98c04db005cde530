/*
 * Page with three buttons. The guest join posts to the visitor URL. The sign-up and account-login
 * buttons ask the hosting PelriTecMainActivity to switch screens. The guest join shows a
 * non-cancelable loading dialog and sends the common parameters plus deviceType "1"; its
 * ResultCallback goes to HttpUtil.post wrapped in UserUpdateHandler. On success the reply's user
 * is saved on the activity and the welcome screen opens in login mode; on failure the server
 * message is shown.
 */
package com.pelritec.sdk.view.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.HttpUtil;
import com.pelritec.internal.PlaceholderFragment;
import com.pelritec.internal.ToastUtils2;
import com.pelritec.internal.LoadingDialog;
import com.pelritec.internal.ResultCallback;
import com.pelritec.internal.UserUpdateHandler;
import com.pelritec.internal.ApiClient;

public class PelriTecFastJoinPageFragment extends PlaceholderFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		int layoutId = CommonUtils.getLayoutId(getActivity(), "ly_fragment_fast_join_layout");
		view = inflater.inflate(layoutId, container, false);
		int viewId = CommonUtils.getViewId(getActivity(), "ly_fast_join_btn");
		View btn = view.findViewById(viewId);
		viewId = CommonUtils.getViewId(getActivity(), "ly_fast_join_sign");
		View sign = view.findViewById(viewId);
		viewId = CommonUtils.getViewId(getActivity(), "ly_fast_join_login");
		View login = view.findViewById(viewId);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final LoadingDialog dialog = LoadingDialog.create(getActivity());
				// Not cancelable, so the dialog closes only in the callback once the request has
				// answered.
				dialog.setCancelable(false);
				dialog.show();
				// The reply may come after this page has left its activity, so the activity is kept.
				final PelriTecMainActivity activity = (PelriTecMainActivity) getActivity();
				ResultCallback callback = new ResultCallback() {

					@Override
					public void onResult(PelriTecResult result, Bundle data) {
						dialog.dismiss();
						if (result.isOK()) {
							//登陆成功后首先保存给用户
							activity.updateUser(result, data);
							//跳转到对应位置
							activity.goToWelcomeFragment(
									PelriTecWelcomeFragment.GOTO_GAME_TYPE.LOGIN_USER);
						} else {
							ToastUtils2.showToast(activity, result.getMsg());
						}
					}
				};
				ApiClient client = ApiClient.InstanceHolder.INSTANCE;
				Bundle params = new Bundle();
				client.addCommonParams(params);
				// Put after addCommonParams, so it replaces any deviceType that the common
				// parameters contain.
				params.putString("deviceType","1");
				HttpUtil util = new HttpUtil();
				util.post(PelriTecConstant.visitorUrl, params, new UserUpdateHandler(client, callback));
			}
		});
		sign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((PelriTecMainActivity)getActivity()).goToSignInFragment();
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((PelriTecMainActivity)getActivity()).goToAccountLoginFragment(false);
			}
		});
		return view;
	}
}
