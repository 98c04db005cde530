/*
 * Click listener that closes the services dialog it was given by calling dismiss on it.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecServicesFragment;

public class ServicesCloseListener implements View.OnClickListener {
	public final PelriTecServicesFragment fragment;

	public ServicesCloseListener(PelriTecServicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
