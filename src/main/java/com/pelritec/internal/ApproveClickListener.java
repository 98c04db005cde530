/*
 * Checks the real-name form and sends it. The name must be only CJK characters and the ID must
 * pass isValidIdCard. submitIdentity then posts them, and a registration comes first when the
 * fragment is not a trial identification. Both network callbacks switch to the UI thread through
 * runOnUiThread before touching views or dialogs.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveEditFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;

/**
 * Submits the real name: a trial account submits the name and ID card at once; a test-mode
 * registration first registers the saved account and submits after it succeeds.
 */
public class ApproveClickListener implements View.OnClickListener {

    private final PelriTecApproveFragment fragment;

    public ApproveClickListener(PelriTecApproveFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        final String name = StringUtil.getText(fragment.cardNameEdit);
        final String id = StringUtil.getText(fragment.cardNumEdit);
        if (TextUtils.isEmpty(name) || !name.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtils2.showToast(fragment.activity, "真实姓名不合法");
        } else if (!PelriTecApproveEditFragment.isValidIdCard(null, id)) {
            ToastUtils2.showToast(fragment.activity, "请输入正确格式身份证号");
        } else if (fragment.isTrialIndentify) {
            submitIdentity(name, id);
        } else {
            register(name, id);
        }
    }

    private void register(final String name, final String id) {
        final ApiClient client = ApiClient.InstanceHolder.INSTANCE;
        Bundle extra = new Bundle();
        extra.putString("uname", PelriTecApproveFragment.uName);
        extra.putString("password", CommonUtils2.md5(PelriTecApproveFragment.uPwd));
        extra.putString("regip", DeviceInfo.getIpAddress(true));
        // The common params go in before sdkVersion and sdk_platform, and Bundle.putString
        // replaces existing keys, so these two override any same-named common keys.
        client.addCommonParams(extra);
        extra.putString("sdkVersion", "2.1.2");
        extra.putString("sdk_platform", "Android");
        new HttpUtil().post(PelriTecConstant.userRegUrl, extra, new UserUpdateHandler(client, new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, final Bundle data) {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the name is saved, the identity submitted, the user updated,
                        // and any open fast-join or sign-in fragment closed. submitIdentity posts
                        // asynchronously, so its result can arrive after these steps.
                        if (result.isOK()) {
                            CommonUtils.saveSharedPref(fragment.activity, "uname", PelriTecApproveFragment.uName);
                            submitIdentity(name, id);
                            PelriTecMainActivity.updateUser(fragment.activity, result, data);
                            // Only fragments that are currently added are dismissed.
                            if (PelriTecFastJoinFragment.getInstance().isAdded()) {
                                PelriTecFastJoinFragment.getInstance().dismiss();
                            }
                            if (PelriTecSignInFragment.getInstance().isAdded()) {
                                PelriTecSignInFragment.getInstance().dismiss();
                            }
                        } else {
                            ToastUtils2.showToast(fragment.activity, result.getMsg());
                        }
                    }
                });
            }
        }));
    }

    private void submitIdentity(String name, String id) {
        final LoadingDialog progressDialog = LoadingDialog.create(fragment.activity);
        // The dialog cannot be cancelled, so the user waits for the reply, and the callback
        // dismisses it on both success and failure.
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
        Bundle bundle = new Bundle();
        bundle.putString("cnname", name);
        bundle.putString("cardnum", id);
        apiClient.addCommonParams(bundle);
        new HttpUtil().post(PelriTecConstant.setIdentifyCardUrl, bundle, new ApiResultCallback(apiClient, new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (result.isOK()) {
                            // On success, "1" is stored as the current user's identify value
                            // before the fragment closes.
                            SdkSettings.currentUser.setIdentify("1");
                            ToastUtils2.showToast(fragment.activity, "提交成功");
                            fragment.dismiss();
                        } else {
                            // An empty server message falls back to a fixed failure text.
                            ToastUtils2.showToast(fragment.activity, TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg());
                        }
                    }
                });
            }
        }));
    }
}
