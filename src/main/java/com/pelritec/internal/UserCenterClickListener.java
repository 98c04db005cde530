/*
 * Click handler that shows the shared user center fragment on the holder activity's framework
 * fragment manager, with no tag, on each click.
 */
package com.pelritec.internal;

import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class UserCenterClickListener implements View.OnClickListener {

    public final PopupHolder host;

    public UserCenterClickListener(PopupHolder holder) {
        host = holder;
    }

    @Override
    public void onClick(View view) {
        PelriTecUserCenterFragment.getInstance().show(host.activity.getFragmentManager(), null);
    }

}
