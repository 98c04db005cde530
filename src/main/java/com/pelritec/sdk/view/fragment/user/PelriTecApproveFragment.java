/*
 * Shows the real-name verification dialog as one shared instance. It displays a styled notice and
 * two inputs, and hands this fragment to the cancel and submit listeners. When isBack is set
 * before the view is built, the back button is hidden and the hardware back key is swallowed, so
 * the dialog cannot be left that way. onStart empties both inputs, so each showing of the reused
 * instance starts blank.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.ApproveCancelListener;
import com.pelritec.internal.ApproveClickListener;

/**
 * 实名认证Fragment
 */
public class PelriTecApproveFragment extends BaseDialogFragment {

    public Button submitButton;
    public ImageView backButton;
    public TextView msgView;
    public EditText cardNameEdit,cardNumEdit;
    public Activity activity;
    public boolean isTrialIndentify = false;
    /**
     * Read only in onCreateView, so it must be set before the view is created to take effect.
     */
    public boolean isBack = false;  //用于实名认证强制弹皮，防止退出
    public static String uName,uPwd;

    /**
     * Holder idiom: the JVM creates the instance when the holder class is first used, which
     * happens in getInstance, and class setup is thread-safe. The same object is returned every
     * time, so its fields keep their values between showings.
     */
    public static class ApproveFragmentHolder{
        public static final PelriTecApproveFragment instance = new PelriTecApproveFragment();
    }

    public static PelriTecApproveFragment getInstance(){
        return ApproveFragmentHolder.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        View rootView = inflater.inflate(CommonUtils.getLayoutId(activity, "cx_fragment_approve_layout"),
                container, false);
        backButton = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_back"));
        msgView = (TextView) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_msg"));
        cardNameEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_inputpwd_cardName"));
        cardNumEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_inputpwd_cardNum"));
        submitButton = (Button) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_button_submit"));
        if(isBack){
            backButton.setVisibility(View.GONE);
        }
        // Html.fromHtml renders the markup, drawing the two regulation titles in crimson and
        // breaking the line after the greeting.
        msgView.setText(Html.fromHtml("<html><body>尊敬的游戏用户：" + "<br>"
                + "你好，根据中华人民共和国文化部" + "<font color=\"#DC143C\">" + "《互联网文化管理暂行规定》" + "</font>"
                + "和" + "<font color=\"#DC143C\">" + "《网络游戏暂行办法》" + "</font>" + "对于移动游戏市场的相关规定及要求，游戏用户需要登记如下个人信息：</body></html>"));
        backButton.setOnClickListener(new ApproveCancelListener(this));
        submitButton.setOnClickListener(new ApproveClickListener(this));
        if (isBack) {
            // getDialog is non-null only when the fragment is shown as a dialog. Returning true
            // for KEYCODE_BACK consumes both the down and up events, so back never closes it.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears input left from an earlier showing of the shared instance.
        cardNameEdit.setText("");
        cardNumEdit.setText("");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
