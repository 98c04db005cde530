/*
 * Shows the shared services dialog instance on the activity's fragment manager whenever the
 * user-center entry is clicked; no user state is checked first.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecServicesFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class ServicesOpenListener implements View.OnClickListener {

	public final Activity activity;

	public ServicesOpenListener(PelriTecUserCenterFragment fragment, Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		PelriTecServicesFragment.getInstance().show(activity.getFragmentManager(), null);
	}
}
