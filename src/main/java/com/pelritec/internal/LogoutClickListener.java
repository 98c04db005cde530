/*
 * Handles a logout tap by asking for confirmation in a dialog. On "确定" it shows a loading dialog
 * and calls ApiClient logout. When the callback arrives, it dismisses the loading dialog and runs
 * logoutUser for the fragment.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

public class LogoutClickListener implements View.OnClickListener{

    public final Activity activity;
    public final PelriTecUserCenterFragment userCenterFragment;

    public LogoutClickListener(PelriTecUserCenterFragment userCenterFragment, Activity activity) {
        this.userCenterFragment = userCenterFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so the user must pick one of the two buttons rather than tapping
        // outside.
        builder.setCancelable(false);
        builder.setTitle("退出登录");
        builder.setMessage("确定退出当前账号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                final LoadingDialog progressDialog= LoadingDialog.create(activity);
                // Keeps the user from dismissing the loading dialog while the logout request is
                // still pending.
                progressDialog.setCancelable(false);
                progressDialog.show();

                ApiClient.InstanceHolder.INSTANCE.logout(new ResultCallback() {

                    @Override
                    public void onResult(PelriTecResult result, Bundle data) {
                        // The result and data are not examined, so local logout proceeds whatever
                        // the server answered.
                        progressDialog.dismiss();
                        PelriTecUserCenterFragment.logoutUser(userCenterFragment, activity);
                    }
                });

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

}
