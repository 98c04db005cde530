/*
 * Shows the user-center dialog. onCreateView binds the views by resource name, and shows or hides
 * logout according to SdkSettings.supportLogout. onResume fills in the user name, user id and
 * lowercased device id from SdkSettings.currentUser and DeviceInfo, picks the bind-phone icon and
 * the visitor badge, and attaches new click listeners on each resume. logoutUser clears the stored
 * token, logs the current user out, and posts a dismiss task to the UI thread. A single shared
 * instance comes from getInstance.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.BindOpenListener;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.ApproveOpenListener;
import com.pelritec.internal.DeviceInfo;
import com.pelritec.internal.LogoutClickListener;
import com.pelritec.internal.ResetPwdOpenListener;
import com.pelritec.internal.ServicesOpenListener;
import com.pelritec.internal.UserCenterCloseListener;
import com.pelritec.internal.UserCenterDismissTask;
import com.pelritec.internal.SdkSettings;

import java.util.Locale;

public class PelriTecUserCenterFragment extends BaseDialogFragment{
	
	/**
	 * Holder idiom: the single instance is created on the first getInstance call, when the JVM
	 * initialises this class.
	 */
	public static class UserCenterHolder{
		public static final PelriTecUserCenterFragment instance = new PelriTecUserCenterFragment();
	}

	public TextView userNameView;
	public ImageView visitorIcon;
	public TextView userIdView;
	public TextView deviceIdView;
	public ImageView bindPhoneButton;
	public ImageView resetPwdButton;
	public ImageView servicesButton;
	public ImageView idCardButton;
	public ImageView logoutButton;
	public ImageView closeButton;
	
	/**
	 * Order matters here. The token is removed from the private preferences first, then the
	 * in-memory user is logged out, and only then is the dismiss queued. apply() updates the
	 * in-memory preferences at once and writes to disk in the background. Because the dismiss goes
	 * through runOnUiThread, this can be called from a worker thread.
	 */
	public static void logoutUser(PelriTecUserCenterFragment fragment,Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("token");
		editor.apply();

		SdkSettings.currentUser.logout();

		activity.runOnUiThread(new UserCenterDismissTask(fragment, activity));
	}
	
	public static PelriTecUserCenterFragment getInstance(){
		return UserCenterHolder.instance;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated before the activity is cached, and the same activity is then used
		// for every id lookup.
		View view = inflater.inflate(CommonUtils.getLayoutId(getActivity(), "cx_fragment_user_center_layout"), container, false);
		Activity localActivity = getActivity();
		closeButton = (ImageView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_close"));
		userNameView = (TextView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_textView_userName"));
		visitorIcon = (ImageView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_img_visitor"));
		userIdView = (TextView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_textView_userID"));
		deviceIdView = (TextView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_textView_devicesID"));
		bindPhoneButton = (ImageView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_imageView_bindPhoe"));
		resetPwdButton = (ImageView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_imageView_resetPwd"));
		servicesButton = (ImageView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_imageView_services"));
		idCardButton = (ImageView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_imageView_idcard"));
		logoutButton = (ImageView) view.findViewById(CommonUtils.getViewId(localActivity, "cx_usercenter_imageView_logout"));
		// The logout button is shown only when SdkSettings.supportLogout is set; otherwise GONE frees
		// its space.
		if(SdkSettings.supportLogout){
			logoutButton.setVisibility(View.VISIBLE);
		}else{
			logoutButton.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onResume() {
		Activity localActivity = getActivity();
		// Both values are trimmed before display, so getUserName and getIndexUid must not return
		// null here.
		String userName = SdkSettings.currentUser.getUserName().trim();
		String userId = SdkSettings.currentUser.getIndexUid().trim();
		String serverUrl = SdkSettings.serverUrl;
		String deviceId = DeviceInfo.getDeviceId(localActivity).toLowerCase(Locale.ENGLISH);
		userNameView.setText(userName);
		userIdView.setText(userId);
		deviceIdView.setText(deviceId);
		// The icon switches to the unbind drawable when a mobile is bound or the flag is 1.
		// Otherwise the layout's own icon is kept.
		if ((SdkSettings.currentUser.hasBindMobile())|| (SdkSettings.currentUser.getFlag() == 1)){
			bindPhoneButton.setImageResource(CommonUtils.getDrawableId(localActivity, "cx_center_unbind"));
		}
		// INVISIBLE, unlike GONE, keeps the badge's space, so the layout does not shift for
		// non-trial users.
		visitorIcon.setVisibility(SdkSettings.currentUser.isTrial()?View.VISIBLE:View.INVISIBLE);
		// Listeners are created again on each resume and replace the earlier ones. Each one gets
		// this fragment and, from the bind button on, the activity.
		closeButton.setOnClickListener(new UserCenterCloseListener(this));

		bindPhoneButton.setOnClickListener(new BindOpenListener(this,localActivity));
		
		resetPwdButton.setOnClickListener(new ResetPwdOpenListener(this,localActivity));
		
		servicesButton.setOnClickListener(new ServicesOpenListener(this,localActivity));
		
		idCardButton.setOnClickListener(new ApproveOpenListener(this,localActivity));
		
		logoutButton.setOnClickListener(new LogoutClickListener(this, localActivity));
		// super.onResume runs last, after the views have been filled in.
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	

}
