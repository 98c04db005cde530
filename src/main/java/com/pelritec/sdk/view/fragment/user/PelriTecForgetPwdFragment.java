/*
 * Builds the forgot password form with an account box, a verification code box, a send code button
 * with a progress bar, a next step button and a back image. onCreateView finds the views, creates
 * a countdown handler on the main looper, reads the stored user name and hands the fragment to the
 * click listeners. onStart resets the form on each showing, and onDetach drops pending handler
 * messages. isUnameLengthValid checks the typed account length against the current user's limits.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.StringUtil;
import com.pelritec.internal.ForgetPwdCountdownHandler;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.ForgetPwdCloseClickListener;
import com.pelritec.internal.NextStepClickListener;
import com.pelritec.internal.ForgetPwdSendCodeListener;

/** 忘记密码Fragment */
public class PelriTecForgetPwdFragment extends BaseDialogFragment {

    public Activity activity;
    public EditText phoneEdit;
    public EditText codeEdit;
    public Button obtainCodeButton;
    public ProgressBar progressBar;
    public Button nextStepButton;
    public ImageView backImage;
    public String userName;
    // 获取验证码倒计时用的Handler
    public Handler handler;

    /**
     * Prompt text kept on the instance; the en dash escape places it between the two numbers.
     */
    public String hintText = "请填写6\u201420位账号";
    /**
     * Same holder idiom as the other dialogs: one shared instance, created on the first
     * getInstance call.
     */
    public static class ForgetPwdHolder {
        public static final PelriTecForgetPwdFragment instance = new PelriTecForgetPwdFragment();
    }

    public static PelriTecForgetPwdFragment getInstance() {
        return ForgetPwdHolder.instance;
    }

    /**
     * @Description 关闭退出Fragment
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View view = inflater.inflate(CommonUtils.getLayoutId(getActivity(), "cx_fragment_forget_pwd_layout"), container, false);

        backImage = (ImageView) view.findViewById(CommonUtils.getViewId(activity, "cx_forget_pwd_back"));
        phoneEdit = (EditText) view.findViewById(CommonUtils.getViewId(activity, "cx_forget_pwd_phone"));
        codeEdit = (EditText) view.findViewById(CommonUtils.getViewId(activity, "cx_ver_phone"));
        obtainCodeButton = (Button) view.findViewById(CommonUtils.getViewId(activity, "cx_obtain_ver_code_btn"));
        progressBar = (ProgressBar) view.findViewById(CommonUtils.getViewId(activity, "cx_obtain_ver_code_progress"));
        nextStepButton = (Button) view.findViewById(CommonUtils.getViewId(activity, "cx_ver_next_step"));
        // Bound to the main looper so its messages run on the UI thread whichever thread sends
        // them; a new handler replaces the old one each time the view is built, since the fragment
        // is a singleton.
        handler = new ForgetPwdCountdownHandler(this, Looper.getMainLooper());

        // Read on each view creation; onStart uses it to choose between refilling the account box
        // and clearing it.
        userName = CommonUtils.getSharedPref(activity, "uname", "").trim();

        // Caps the code box at 8 characters; the filter drops input beyond that.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        backImage.setOnClickListener(new ForgetPwdCloseClickListener(this));
        obtainCodeButton.setOnClickListener(new ForgetPwdSendCodeListener(this));
        nextStepButton.setOnClickListener(new NextStepClickListener(this));

        return view;
    }

    @Override
    public void onDetach() {
        // Clears pending messages with what 1, so the countdown handler does not keep acting on
        // this fragment after it is detached.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 有账号名则自动填入，否则清空输入框
        if (!CommonUtils2.isEmpty(userName)) {
            // Every start empties the code box; with a stored name, the account box is refilled
            // and focus moves to the code box, and otherwise the account box is emptied too.
            phoneEdit.setText(userName);
            codeEdit.requestFocus();
            codeEdit.setText("");
        } else {
            phoneEdit.setText("");
            codeEdit.setText("");
        }
    }

    /**
     * 判断用户数据长度是否在可用范围
     * fragment 为当前实例
     * return(true:用户数据长度合法,false:用户数据长度不合法,区间闭合)
     **/
    public static boolean isUnameLengthValid(PelriTecForgetPwdFragment fragment) {
        // Both bounds are inclusive: with limits of 6 and 20, a 6 character name passes and a 21
        // character name fails. SdkSettings.currentUser and its user limits must be set before
        // this is called.
        String unameData = StringUtil.getText(fragment.phoneEdit);
        if (unameData.length() >= SdkSettings.currentUser.getUserLimit().getUnameLenMin() &&
                unameData.length() <= SdkSettings.currentUser.getUserLimit().getUnameLenMax()) {
            return true;
        } else {
            return false;
        }
    }

}
