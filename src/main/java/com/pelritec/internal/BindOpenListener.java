/*
 * Opens the bind, guest-bind or unbind dialog on a user-center click, deciding from the current
 * user's mobile binding, flag and trial state.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class BindOpenListener implements View.OnClickListener {

	public final Activity activity;
	
	public BindOpenListener(PelriTecUserCenterFragment fragment, Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// A bind dialog appears only when no mobile is bound and the flag is not 1; if either
		// fails, for example flag 1 with no mobile, the unbind dialog opens instead.
		if(!SdkSettings.currentUser.hasBindMobile() && SdkSettings.currentUser.getFlag() != 1) {
			// Trial users get the guest variant of the bind dialog.
			if(SdkSettings.currentUser.isTrial()){
				PelriTecGuestBindFragment.getInstance().show(activity.getFragmentManager(), null);
			}else{
				PelriTecBindFragment.getInstance().show(activity.getFragmentManager(), null);
			}
		}else{
			PelriTecUnBindFragment.getInstance().show(activity.getFragmentManager(), null);
		}
	}	
}
