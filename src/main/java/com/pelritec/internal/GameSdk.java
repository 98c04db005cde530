/*
 * Singleton entry point the game calls. init stores the settings and the app context in ApiClient
 * and reports through the game's callback. showLoginDialog chooses the login or fast-join dialog,
 * pay starts the pay activity, and logout calls the server and then clears the saved token. Shared
 * state lives in static SdkSettings flags: init sets initialized, the login dialog's callback sets
 * loggedIn on code 2, and the float-button methods track floatButtonShowing. The calls must come
 * in order, init, then showLoginDialog, then pay, logout or showFloatButton, because each checks
 * the flag the step before sets.
 */
package com.pelritec.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecGameSetting;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.utils.PelriTecTouTiaoUtils;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecLoginFragment;

public class GameSdk extends BaseSdk {
    /**
     * Static and reused for every float button, so each showFloatButton call rewrites the same
     * layout fields.
     */
    public static WindowManager.LayoutParams floatLayoutParams = new WindowManager.LayoutParams();
    /**
     * Holds the last activity passed to pay.
     */
    public static Activity currentActivity;
    public WindowManager windowManager = null;
    public FloatingButton floatButton = null;

    private GameSdk() {
    }

    public static GameSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Activity activity, PelriTecGameSetting settings, IPelriTecCallBack callBack) {

        try {
            initSettings(settings, callBack);

            ApiClient.InstanceHolder.INSTANCE.context = activity.getApplicationContext();

            // initialized changes only when a callback is present, so without one it keeps its old
            // value. Success reports code 1; any exception during setup reports -1.
            if (this.callBack != null) {
                SdkSettings.initialized = true;
                this.callBack.callBack(1, activity.getString(CommonUtils.getStringId(activity, "ly_code_init_succ")));
            }
        } catch (Exception e) {
            if (this.callBack != null) {
                SdkSettings.initialized = false;
                this.callBack.callBack(-1, activity.getString(CommonUtils.getStringId(activity, "ly_code_init_err")));
            }
        }
    }

    public void showFloatButton(Activity activity) {
        // The button is shown only after login and only once. floatButtonShowing is set only after
        // addView succeeds, so after a BadTokenException a later call can try again.
        if (!SdkSettings.loggedIn) {
            return;
        }
        if (SdkSettings.floatButtonShowing) {
            return;
        }

        floatButton = new FloatingButton(activity);
        floatButton.setOnClickListener(new FloatButtonClickListener(this, activity));
        floatButton.setImageResource(CommonUtils.getDrawableId(activity, "cx_user_center_selector"));

        windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;

        floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        floatLayoutParams.format = PixelFormat.RGBA_8888;
        floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        floatLayoutParams.gravity = Gravity.START | Gravity.TOP;
        floatLayoutParams.x = 0;
        // Placed at the left edge, halfway down; for example, a display 1920 pixels high gives y =
        // 960.
        floatLayoutParams.y = screenHeight / 2;
        floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (windowManager != null) {
            try {
                windowManager.addView(floatButton, floatLayoutParams);
                SdkSettings.floatButtonShowing = true;
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    public void logout(final Activity activity) {
        // The unique ID is cleared before the login check, so it is reset even when no one is
        // logged in.
        PelriTecTouTiaoUtils.setUniqueID(null);
        if (!SdkSettings.loggedIn) {
            ToastUtils2.showToast(activity, activity.getString(CommonUtils.getStringId(activity, "ly_code_no_login")));
            return;
        }


        final LoadingDialog dialog = LoadingDialog.create(activity);
        dialog.setCancelable(false);
        dialog.show();

        // The reply is handled the same way whatever its result: the dialog closes, the button is
        // removed, the saved token is deleted and code 3 goes to the game.
        ApiClient.InstanceHolder.INSTANCE.logout(new ResultCallback() {
            @Override
            public void onResult(PelriTecResult result, Bundle data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        removeFloatButton();

                        SharedPreferences sharedPreferences = activity.getSharedPreferences("pelritec_sp_storage", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("token");
                        editor.apply();
                        IPelriTecCallBack callback = GameSdk.this.callBack;
                        if (callback != null) {
                            callback.callBack(3, null);
                        }
                    }
                });
            }
        });
    }

    public void showLoginDialog(final Activity activity) {
        // Returns early if the fast-join dialog is already added, so a second copy is not shown.
        if (PelriTecFastJoinFragment.getInstance().isAdded()) {
            return;
        }

        if (!SdkSettings.initialized) {
            ToastUtils2.showToast(activity, activity.getString(CommonUtils.getStringId(activity, "ly_code_no_init")));
            return;
        }

        // Wraps the game's callback so that code 2 marks the SDK as logged in before the code is
        // forwarded.
        IPelriTecCallBack pelritecCallback = new IPelriTecCallBack() {
            @Override
            public void callBack(int code, Object info) {
                if (code == 2) {
                    SdkSettings.loggedIn = true;
                }

                IPelriTecCallBack callback = GameSdk.this.callBack;
                if (callback != null) {
                    callback.callBack(code, info);
                }
            }
        };

        PelriTecMainActivity.callBack = pelritecCallback;

        PelriTecMainActivity.getInitInfo(activity);

        // A saved token selects the login dialog; with no saved token, the fast-join dialog is
        // shown.
        String savedToken = CommonUtils.getSharedPref(activity, "token", "");
        if (!CommonUtils2.isEmpty(savedToken)) {
            PelriTecLoginFragment.getInstance().show(activity.getFragmentManager(), null);
        } else {
            PelriTecFastJoinFragment.getInstance().show(activity.getFragmentManager(), null);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void pay(Activity activity, PelriTecPayInfo info) {
        currentActivity = activity;
        if (!SdkSettings.loggedIn) {
            ToastUtils2.showToast(activity, activity.getString(CommonUtils.getStringId(activity, "ly_code_no_login")));
            return;
        }

        // A callback URL is required. Missing info or a missing URL shows a parameter error and
        // starts nothing.
        if (info == null || CommonUtils2.isEmpty(info.getCallbackUrl())) {
            ToastUtils2.showToast(activity, activity.getString(CommonUtils.getStringId(activity, "ly_code_param_err")));
            return;
        }

        // The game callback reaches the pay activity through a static field set before the
        // activity starts.
        PelriTecPayActivity.callBack = callBack;
        Intent intent = new Intent(activity, PelriTecPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void removeFloatButton() {
        if (floatButton != null) {
            // floatButtonShowing is reset only when a window manager exists. A failed remove is
            // printed, and the flag is still cleared.
            if (windowManager != null) {
                try {
                    windowManager.removeViewImmediate(floatButton);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                SdkSettings.floatButtonShowing = false;
            }

        }
    }

    public static class InstanceHolder {
        public static final GameSdk INSTANCE = new GameSdk();
    }
}
