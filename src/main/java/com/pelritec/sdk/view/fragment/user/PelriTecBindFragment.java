/*
 * Binds a phone number through a verification code in one shared dialog. It reuses the
 * forgot-password layout and replaces the title, hint and final button text with bind-phone
 * strings. A watcher on the phone field, a send-code listener and a finish listener all receive
 * this fragment. A handler on the main looper drives the code countdown; onDetach drops its
 * pending messages, and onStart empties both inputs on each showing. hasPhone reports whether the
 * phone field has content, as judged by StringUtil.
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
import com.pelritec.internal.BindCountdownHandler;
import com.pelritec.internal.BindCancelListener;
import com.pelritec.internal.PhoneTextWatcher;
import com.pelritec.internal.BindPhoneClickListener;
import com.pelritec.internal.SendCodeClickListener;

/**
 * 手机绑定
 */
public class PelriTecBindFragment extends BaseDialogFragment {

    public TextView titleView;
    public EditText phoneEdit, codeEdit ;
    public Button obtainCodeButton, nextButton;
    public ImageView backButton;
    public Activity activity;
    public ProgressBar codeProgress;
    public Handler handler;
    public String bindTip = "请填写要绑定的手机号";

    /**
     * Holder idiom: created on first getInstance and reused, so handler and view fields are
     * replaced each time the view is rebuilt.
     */
    public static class BindFragmentHolder{
        public static final PelriTecBindFragment instance = new PelriTecBindFragment();
    }

    public static PelriTecBindFragment getInstance(){
        return BindFragmentHolder.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        activity = getActivity();
        // This layout is shared with the forgot-password screen; the lines below switch its texts
        // to phone binding.
        View forgetPwdView = inflater.inflate(CommonUtils.getLayoutId
                (getActivity(),"cx_fragment_forget_pwd_layout"),container,false);
        titleView = (TextView) forgetPwdView.findViewById(CommonUtils.getViewId(activity,"cx_forget_pwd_title"));
        backButton = (ImageView) forgetPwdView.findViewById(CommonUtils.getViewId(activity,"cx_forget_pwd_back"));
        phoneEdit = (EditText) forgetPwdView.findViewById(CommonUtils.getViewId(activity,"cx_forget_pwd_phone"));
        codeEdit = (EditText) forgetPwdView.findViewById(CommonUtils.getViewId(activity,"cx_ver_phone"));
        obtainCodeButton = (Button) forgetPwdView.findViewById(CommonUtils.getViewId(activity,"cx_obtain_ver_code_btn"));
        codeProgress = (ProgressBar) forgetPwdView.findViewById(CommonUtils.getViewId(activity,"cx_obtain_ver_code_progress"));
        nextButton = (Button) forgetPwdView.findViewById(CommonUtils.getViewId(activity,"cx_ver_next_step"));
        // Bound to the main looper, so countdown messages are handled on the UI thread where the
        // views can be touched.
        handler = new BindCountdownHandler(this,Looper.getMainLooper());
        // These setters take resource ids, so the strings are looked up by name through
        // CommonUtils.
        titleView.setText(CommonUtils.getStringId(activity,"ly_user_center_bind_phone"));
        phoneEdit.setHint(CommonUtils.getStringId(activity,"ly_input_bind_phone"));
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps phone input at 11 characters and the code below at 8.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        backButton.setOnClickListener(new BindCancelListener(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        obtainCodeButton.setOnClickListener(new SendCodeClickListener(this));
        nextButton.setText(CommonUtils.getStringId(activity,"ly_finish"));
        nextButton.setOnClickListener(new BindPhoneClickListener(this));
        return forgetPwdView;
    }

    @Override
    public void onDetach() {
        // Drops pending messages with code 1 so no countdown step runs against views after the
        // fragment is detached; handler is set in onCreateView, so detaching before a view was
        // built would throw here.
        if(handler.hasMessages(1)){
            handler.removeMessages(1);
        }
        super.onDetach();
    }

    /**
     * 是否有输入手机号
     */
    public static boolean hasPhone(PelriTecBindFragment fragment) {
        // True when StringUtil does not report the phone field as empty.
        return !StringUtil.isEmpty(fragment.phoneEdit);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Empties the fields so the shared instance does not show a previous number or code.
        phoneEdit.setText("");
        codeEdit.setText("");
    }

}
