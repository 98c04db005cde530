/*
 * Runs the post-logout UI steps in order. It removes the floating button, notifies the main
 * activity's callback with code 3 if one is registered, shows the fast-join fragment, then
 * dismisses the user center.
 */
package com.pelritec.internal;

import android.app.Activity;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class UserCenterDismissTask implements Runnable {

    public final Activity activity;
    public final PelriTecUserCenterFragment userCenterFragment;

    public UserCenterDismissTask(PelriTecUserCenterFragment userCenterFragment, Activity activity) {
        this.userCenterFragment = userCenterFragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        GameSdk.getInstance().removeFloatButton();
        // The callback is copied into a local before the null check, so a concurrent reset of the
        // static field cannot cause a null call.
        final IPelriTecCallBack cBack = PelriTecMainActivity.callBack;
        if (cBack != null) {
            cBack.callBack(3, null);
        }
        PelriTecFastJoinFragment.getInstance().show(activity.getFragmentManager(), null);
        userCenterFragment.dismiss();
    }

}
