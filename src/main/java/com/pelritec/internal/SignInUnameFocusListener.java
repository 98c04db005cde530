/*
 * When focus is gained, posts the sign-in fragment's phoneEdit text as "name" to the
 * register-check URL and parses the JSON reply into a PelriTecResult. Depending on that result it
 * greys out or restores the sign button, with the view changes posted to the main looper. Losing
 * focus does nothing.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInUnameFocusListener implements View.OnFocusChangeListener {
    public final PelriTecSignInFragment fragment;

    public SignInUnameFocusListener(PelriTecSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            String name = StringUtil.getText(fragment.phoneEdit);
            Bundle extra = new Bundle();
            extra.putString("name", name);

            HttpUtil httpUtil = new HttpUtil();
            httpUtil.post(PelriTecConstant.checkRegisterUrl, extra, new HttpCallback() {
                @Override
                public void onResponse(ValidatedResponse response) {
                    PelriTecResult result = new PelriTecResult();
                    JSONObject body = CommonUtils.parseJsonObject(response.getBodyText());
                    // A body that cannot be parsed as JSON yields code -990001 with no server
                    // message.
                    if (body == null) {
                        result.setCodeMsg(-990001);
                    } else {
                        // A missing or non-integer errno leaves errno at 0.
                        int errno = 0;
                        try {
                            errno = body.getInt("errno");
                        } catch (JSONException e) {
                        }
                        JSONObject data = null;
                        String errmsg = "";
                        // Only when errno is 1000 is the data object read; other codes take errmsg
                        // from the body, so errmsg stays empty for 1000.
                        if (errno == 1000) {
                            try {
                                data = body.getJSONObject("data");
                            } catch (JSONException e) {
                            }
                        } else {
                            errmsg = CommonUtils.optStringValue(body, "errmsg");
                        }
                        result.setCodeMsg(errno, errmsg);
                    }
                    // The UI changes are posted to a main-looper Handler, so they run on the main
                    // thread whichever thread calls onResponse.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // On failure the field regains focus and the sign button is greyed and made
                    // non-clickable; on success the blue drawable and clickability are restored.
                    if (!result.isOK()) {
                        ToastUtils.showToast(fragment.activity, result.getMsg());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.phoneEdit.requestFocus();
                                fragment.signButton.setBackgroundColor(fragment.getResources().getColor(CommonUtils.getColorId(fragment.activity, "cx_text_click_gray_style")));
                                fragment.signButton.setClickable(false);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.signButton.setBackground(fragment.getResources().getDrawable(CommonUtils.getDrawableId(fragment.activity, "cx_button_blue_style_radius")));
                                fragment.signButton.setClickable(true);
                            }
                        });
                    }
                }
            });
        }
    }

}
