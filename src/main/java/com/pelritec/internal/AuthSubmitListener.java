/*
 * Submits first-time real-name authentication from the auth fragment. It validates the name, then
 * the ID number, each failure ending with a toast. When both pass, it shows a non-cancelable
 * loading dialog and posts the pair with the API client's common parameters. The result is handled
 * on the UI thread: success marks the user identified with "1" and closes the fragment, failure
 * shows the server message or a default text.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;

public class AuthSubmitListener implements View.OnClickListener {

    private final PelriTecAuthFragment fragment;

    public AuthSubmitListener(PelriTecAuthFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        final String name = StringUtil.getText(fragment.nameEdit);
        // The name must be one or more common CJK ideographs; empty or mixed input stops here with
        // a toast.
        if (TextUtils.isEmpty(name) || !name.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtils2.showToast(fragment.activity, "真实姓名不合法");
        } else {
            final String id = StringUtil.getText(fragment.idEdit);
            // Accepts only 18 characters: a first digit 1 to 9, five more digits, a year from 1900
            // to 2099, a month 01 to 12, a day 01 to 31, three digits, and a final digit or x/X.
            // 15-character IDs are rejected.
            if (CommonUtils2.isEmpty(id)
                    || !id.matches("^[1-9][0-9]{5}(19[0-9]{2}|20[0-9]{2})(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9xX]$")) {
                ToastUtils2.showToast(fragment.activity, "请输入正确格式身份证号");
            } else {
                final LoadingDialog progressDialog = LoadingDialog.create(fragment.activity);
                progressDialog.setCancelable(false);
                progressDialog.show();

                ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(final PelriTecResult result, final Bundle data) {
                        // The UI work is posted to the activity's UI thread because the dialog and
                        // toasts must be touched there.
                        fragment.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (result.isOK()) {
                                    SdkSettings.currentUser.setIdentify("1");
                                    ToastUtils2.showToast(fragment.activity, "提交成功");
                                    fragment.dismiss();
                                } else {
                                    ToastUtils2.showToast(fragment.activity, TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg());
                                }
                            }
                        });
                    }
                };

                Bundle bundle = new Bundle();
                bundle.putString("cnname", name);
                bundle.putString("cardnum", id);
                // Common parameters are added after the name and ID are set, so the bundle holds
                // all of them when it is posted.
                apiClient.addCommonParams(bundle);

                HttpUtil client = new HttpUtil();
                client.post(PelriTecConstant.setIdentifyCardUrl, bundle, new ApiResultCallback(apiClient, callback));
            }
        }
    }
}
