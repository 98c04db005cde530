/*
 * Runs on the UI thread after the user-limit request started by
 * PelriTecMainActivity.getInitInfo(int). It closes the loading dialog, then caches the current
 * user's limits on success or restores them from the cache on failure. It then marks the limits as
 * loaded and opens the next page. The cache and fallback rules match the callback in the static
 * getInitInfo(Activity).
 */
package com.pelritec.sdk.view.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.model.PelriTecUserLimit;
import com.pelritec.internal.SdkSettings;

public class ResultHandler implements Runnable {
    public final InitInfoCallback callback;
    public final PelriTecResult result;

    public ResultHandler(InitInfoCallback callback, PelriTecResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        SharedPreferences sp = callback.activity.getSharedPreferences("ly_user_limit", Context.MODE_PRIVATE);
        if (result.isOK()) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("unameTip", SdkSettings.currentUser.getUserLimit().getUnameTip());
            editor.putString("pwdTip", SdkSettings.currentUser.getUserLimit().getPwdTip());
            editor.putInt("unameLenMin", SdkSettings.currentUser.getUserLimit().getUnameLenMin());
            editor.putInt("unameLenMax", SdkSettings.currentUser.getUserLimit().getUnameLenMax());
            editor.putInt("pwdLenMin", SdkSettings.currentUser.getUserLimit().getPwdLenMin());
            editor.putInt("pwdLenMax", SdkSettings.currentUser.getUserLimit().getPwdLenMax());
            editor.apply();
        } else {  //请求失败时使用保存的缓存数据
            // A value of -1 for unameLenMin means nothing was ever cached, and the limits are then
            // left untouched.
            if (-1 != sp.getInt("unameLenMin", -1)) {
                PelriTecUserLimit userLimit = SdkSettings.currentUser.getUserLimit();
                userLimit.setUnameTip(sp.getString("unameTip", "请输入用户名/邮箱"));
                userLimit.setPwdTip(sp.getString("pwdTip", "密码长度6到20位"));
                userLimit.setUnameLenMax(sp.getInt("unameLenMax", 20));
                userLimit.setUnameLenMin(sp.getInt("unameLenMin", 6));
                userLimit.setPwdLenMax(sp.getInt("pwdLenMax", 20));
                userLimit.setPwdLenMin(sp.getInt("pwdLenMin", 6));
            }
        }
        // The flag is set before the page opens, and on failure as well, so later getInitInfo
        // calls open the page at once without a new request.
        PelriTecMainActivity.isInitInfo = true;
        // FLAG_UNBIND_ACCOUNT, which onCreate passes when a token is saved, leads to the
        // logging-in dialog; any other type leads to the fast-join dialog.
        if (callback.type == PelriTecMainActivity.FLAG_UNBIND_ACCOUNT) {
            callback.activity.goToLoginingFragment();
        } else {
            callback.activity.goToFastJoinFragment();
        }
    }
}
