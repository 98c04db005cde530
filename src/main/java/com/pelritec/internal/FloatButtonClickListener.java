package com.pelritec.internal;

import android.app.Activity;
import android.view.View;

import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

/**
 * 悬浮按钮点击：在游戏 Activity 上打开用户中心
 */
public class FloatButtonClickListener implements View.OnClickListener {

    public final Activity activity;

    public FloatButtonClickListener(GameSdk sdk, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PelriTecUserCenterFragment.getInstance().show(activity.getFragmentManager(), null);
    }
}
