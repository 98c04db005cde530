/*
 * Checks an edit of real-name identity data, then posts it: a new Chinese-character name, the old
 * ID number and the new ID number. Each failed check shows a toast, focuses the offending field
 * and returns. The checks run in order: name, old ID, new ID format, then adulthood from the new
 * ID. Only when all pass does a non-cancelable loading dialog appear and the request go out with
 * the current user's token. On success the user is marked identified with "1" and the fragment
 * closes; otherwise the server message, or a default text, is shown.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveEditFragment;

import java.util.Calendar;

public class ApproveEditSubmitListener implements View.OnClickListener {

    private final PelriTecApproveEditFragment fragment;

    public ApproveEditSubmitListener(PelriTecApproveEditFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        final String token = SdkSettings.currentUser.getToken();
        final String name = StringUtil.getText(fragment.cardNameEdit);
        final String oldId = StringUtil.getText(fragment.cardNumEdit);
        final String newId = StringUtil.getText(fragment.newCardNumEdit);

        // The name must be one or more characters in the common CJK ideograph range, so any Latin
        // letter, digit or space rejects it.
        if (TextUtils.isEmpty(name) || !name.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtils2.showToast(fragment.activity, "真实姓名不合法");
            fragment.cardNameEdit.requestFocus();
            return;
        }
        // Both IDs go through the fragment's own format check; only the new one is used for the
        // age test below.
        if (!PelriTecApproveEditFragment.isValidIdCard(fragment, oldId)) {
            ToastUtils2.showToast(fragment.activity, "请输入正确格式身份证号");
            fragment.cardNumEdit.requestFocus();
            return;
        }
        if (!PelriTecApproveEditFragment.isValidIdCard(fragment, newId)) {
            ToastUtils2.showToast(fragment.activity, "请输入正确格式身份证号");
            fragment.newCardNumEdit.requestFocus();
            return;
        }

        // Adult only when the 18th birthday taken from the ID's birth date has passed
        boolean adult = true;
        boolean badLength = 15 != newId.length() && 18 != newId.length();
        if (!TextUtils.isEmpty(newId) && !badLength) {
            // For an 18-character ID this takes characters 6 to 13, the eight-digit YYYYMMDD birth
            // date between the region prefix and the last four characters.
            String birth = newId.substring(6, newId.length() - 4);
            Calendar birthday = Calendar.getInstance();
            // Worked case: birth 20050310 sets the calendar to year 2023, month index 2 (March,
            // since Calendar months start at 0), day 10, 23:59, which is the 18th birthday late in
            // the evening.
            birthday.set(Integer.parseInt(birth.substring(0, 4)) + 18, Integer.parseInt(birth.substring(4, 6)) - 1,
                    Integer.parseInt(birth.substring(6)), 23, 59);
            // A negative difference means that 18th birthday is still in the future, so the user
            // is a minor; equal or later times count as adult.
            if (0L > System.currentTimeMillis() - birthday.getTimeInMillis()) {
                adult = false;
            }
        } else {
            adult = false;
        }
        if (!adult) {
            ToastUtils2.showToast(fragment.activity, "本游戏不对未成年人开放");
            fragment.newCardNumEdit.requestFocus();
            return;
        }

        // The dialog is created only after validation and is dismissed in every branch of the
        // callback.
        final LoadingDialog progressDialog = LoadingDialog.create(fragment.activity);
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                progressDialog.dismiss();
                if (result.isOK()) {
                    SdkSettings.currentUser.setIdentify("1");
                    ToastUtils2.showToast(fragment.activity, "提交成功");
                    fragment.dismiss();
                } else {
                    ToastUtils2.showToast(fragment.activity, TextUtils.isEmpty(result.getMsg()) ? "提交失败" : result.getMsg());
                }
            }
        };

        // The keys carry the token, the new name, the old card number and the new card number.
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("n_cnname", name);
        bundle.putString("o_cardnum", oldId);
        bundle.putString("n_cardnum", newId);

        HttpUtil client = new HttpUtil();
        // The plain callback is wrapped in ErrnoResultCallback together with the shared ApiClient
        // before being handed to the post.
        client.post(PelriTecConstant.editIdentifyUrl, bundle, new ErrnoResultCallback(apiClient, callback));
    }
}
