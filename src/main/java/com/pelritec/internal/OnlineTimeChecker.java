/*
 * Runs on the scheduler passed in, reading a counter from the private pelritec_sp_storage
 * preferences each time; once the count reaches 90 the run shuts that scheduler down and hands a
 * login check to ApiClient. Because the counter lives in preferences it survives process restarts,
 * so it counts runs in total, not per session.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Periodic task that counts its runs in shared preferences. At 90 it stops the scheduler and
 * checks the login again. If that succeeds and the user's identify is "0", it shows the approve
 * fragment in trial mode.
 */
public final class OnlineTimeChecker implements Runnable {

    public final Activity activity;

    public final ScheduledExecutorService scheduler;

    public OnlineTimeChecker(Activity activity, ScheduledExecutorService scheduler) {
        this.activity = activity;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        SharedPreferences shf = activity.getApplicationContext().getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE);
        int onlineTime = shf.getInt("OnLineTime", 0);
        // The count is checked before incrementing, so from zero the check fires on run 91: runs 1
        // to 90 raise it from 0 to 90, and run 91 sees 90.
        if (onlineTime >= 90) {
            // shutdown lets this run finish but stops later periodic runs, so this scheduler does
            // not repeat the login check.
            scheduler.shutdown();

            // Loads the token saved under "token", or "" if none, into the current user before the
            // login check starts.
            String token = CommonUtils.getSharedPref(activity, "token", "");
            SdkSettings.currentUser.setToken(token);

            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onResult(PelriTecResult result, Bundle resultData) {
                    if (!result.isOK()) {
                        return;
                    }

                    // A null identify also returns here, since "0".equals(null) is false.
                    if (!"0".equals(SdkSettings.currentUser.getIdentify())) {
                        return;
                    }

                    // Both flags are set on the singleton before show is posted, so they are in
                    // place when the UI thread shows it.
                    PelriTecApproveFragment.getInstance().isTrialIndentify = true;
                    PelriTecApproveFragment.getInstance().isBack = true;
                    // Showing a fragment must happen on the UI thread, so it is posted with
                    // runOnUiThread and uses the activity's framework fragment manager.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PelriTecApproveFragment.getInstance().show(activity.getFragmentManager(), "PelriTecApproveFragment");
                        }
                    });
                }
            };
            ApiClient.InstanceHolder.INSTANCE.checkLogin(resultCallback);
        } else {
            // Below 90 the count is raised by one and written with apply, which saves
            // asynchronously; the next run reads it from the same preferences file.
            onlineTime += 1;
            SharedPreferences.Editor edit = activity.getApplicationContext().getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE).edit();
            edit.putInt("OnLineTime", onlineTime);
            edit.apply();
        }
    }

}
