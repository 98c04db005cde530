/*
 * Builds the dialog for binding a phone number to a guest account by reusing the forgot password
 * layout. It retitles the form, changes the phone hint and input type, and limits the phone and
 * code lengths. The fragment is handed to the close, phone watcher, send code and bind listeners.
 * A countdown handler on the main looper serves the code button, and onDetach drops its pending
 * messages. onStart empties both boxes each time the dialog is shown, and isPhoneFilled reports
 * whether a number has been typed.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.StringUtil;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.GuestBindPhoneWatcher;
import com.pelritec.internal.GuestBindCountdownHandler;
import com.pelritec.internal.GuestBindCloseClickListener;
import com.pelritec.internal.GuestBindSendCodeListener;
import com.pelritec.internal.GuestBindClickListener;

/** 游客模式绑定手机Fragment */
public class PelriTecGuestBindFragment extends BaseDialogFragment {

    public Activity activity;
    public EditText phoneEdit;
    public EditText codeEdit;
    public Button obtainCodeButton;
    public ProgressBar progressBar;
    public Button nextStepButton;
    public ImageView backImage;
    public TextView titleText;
    // 获取验证码倒计时用的Handler
    public Handler handler;

    /**
     * Prompt text kept on the instance for code that receives the fragment.
     */
    public String hintText = "请填写要绑定的手机号";
    public static class GuestBindHolder {
        public static final PelriTecGuestBindFragment instance = new PelriTecGuestBindFragment();
    }

    public static PelriTecGuestBindFragment getInstance() {
        return GuestBindHolder.instance;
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
        // Because the forgot password layout is reused, the same view ids are looked up below, and
        // the title and hint are then replaced for binding.
        View view = inflater.inflate(CommonUtils.getLayoutId(getActivity(), "cx_fragment_forget_pwd_layout"), container, false);

        titleText = (TextView) view.findViewById(CommonUtils.getViewId(activity, "cx_forget_pwd_title"));
        backImage = (ImageView) view.findViewById(CommonUtils.getViewId(activity, "cx_forget_pwd_back"));
        phoneEdit = (EditText) view.findViewById(CommonUtils.getViewId(activity, "cx_forget_pwd_phone"));
        codeEdit = (EditText) view.findViewById(CommonUtils.getViewId(activity, "cx_ver_phone"));
        obtainCodeButton = (Button) view.findViewById(CommonUtils.getViewId(activity, "cx_obtain_ver_code_btn"));
        progressBar = (ProgressBar) view.findViewById(CommonUtils.getViewId(activity, "cx_obtain_ver_code_progress"));
        nextStepButton = (Button) view.findViewById(CommonUtils.getViewId(activity, "cx_ver_next_step"));
        // Bound to the main looper so countdown messages run on the UI thread; a new handler
        // replaces the old one each time the singleton's view is rebuilt.
        handler = new GuestBindCountdownHandler(this, Looper.getMainLooper());

        titleText.setText(activity.getString(CommonUtils.getStringId(activity, "ly_user_center_bind_phone")));
        phoneEdit.setHint(activity.getString(CommonUtils.getStringId(activity, "ly_input_bind_phone")));
        // The phone input type brings up a phone keypad, and the 11 character filter below caps
        // the number length, while the code box keeps the same 8 character cap as the forgot
        // password form.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        backImage.setOnClickListener(new GuestBindCloseClickListener(this));
        // The watcher is told of every edit to the phone box and receives the fragment itself.
        phoneEdit.addTextChangedListener(new GuestBindPhoneWatcher(this));
        obtainCodeButton.setOnClickListener(new GuestBindSendCodeListener(this));
        nextStepButton.setOnClickListener(new GuestBindClickListener(this));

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
        // Both boxes are cleared on every start, so a number or code left from an earlier showing
        // of this shared instance is never kept.
        super.onStart();
        // 清空之前的手机号
        phoneEdit.setText("");
        codeEdit.setText("");
    }

    /**
     * 判断手机号码是否已经填写
     * fragment 为当前实例
     * return(true:已填写,false:未填写)
     **/
    public static boolean isPhoneFilled(PelriTecGuestBindFragment fragment) {
        // Checks only that the box is not empty as StringUtil.isEmpty judges it; neither length
        // nor format is checked here, so a partly typed number passes.
        return !StringUtil.isEmpty(fragment.phoneEdit);
    }

}
