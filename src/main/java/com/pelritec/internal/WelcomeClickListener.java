/*
 * Welcome-screen tap that cancels the fragment handler's pending message 1 and then moves the host
 * activity to the user center.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecWelcomeFragment;

public class WelcomeClickListener implements View.OnClickListener{
	public final PelriTecWelcomeFragment welcomeFragment;
	public WelcomeClickListener(PelriTecWelcomeFragment welcomeFragment) {
		this.welcomeFragment = welcomeFragment;
	}
	@Override
	public void onClick(View view) {
		// Removing the message first keeps the delayed action from also firing after the manual
		// move; the cast assumes the host is PelriTecMainActivity.
		welcomeFragment.handler.removeMessages(1);
		((PelriTecMainActivity)welcomeFragment.getActivity()).goToUserCenterFragment();
	}


}
