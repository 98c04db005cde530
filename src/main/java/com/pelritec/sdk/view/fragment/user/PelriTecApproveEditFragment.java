/*
 * Shows a dialog for editing identity details. The old name and number come from the fragment's
 * arguments under "name" and "num", and there are inputs for a name, a number and a new number.
 * The back and submit listeners each receive this fragment and read its public fields. The static
 * isValidIdCard checks an identity number against a fixed 18-character pattern.
 */
package com.pelritec.sdk.view.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.BaseDialogFragment;
import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.StringUtil;
import com.pelritec.internal.ApproveDismissListener;
import com.pelritec.internal.ApproveEditSubmitListener;

public class PelriTecApproveEditFragment extends BaseDialogFragment {

    public Activity activity;
    public Button submitButton;
    public ImageView backButton;
    public TextView oldNameView, oldNumView;
    public EditText cardNameEdit, cardNumEdit, newCardNumEdit;
    public Bundle arguments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        // Requires an arguments bundle; without one, the getString calls below throw a
        // NullPointerException.
        arguments = getArguments();
        View rootView = inflater.inflate(CommonUtils.getLayoutId(activity, "cx_fragment_approve_edit_layout"),
                container, false);
        backButton = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_back"));
        oldNameView = (TextView) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_old_name"));
        oldNumView = (TextView) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_old_num"));
        cardNameEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_inputpwd_cardName"));
        cardNumEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_inputpwd_cardNum"));
        newCardNumEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_inputpwd_cardNum_New"));
        submitButton = (Button) rootView.findViewById(CommonUtils.getViewId(activity, "cx_approve_button_submit"));
        oldNameView.setText(arguments.getString("name"));
        oldNumView.setText(arguments.getString("num"));
        backButton.setOnClickListener(new ApproveDismissListener(this));
        submitButton.setOnClickListener(new ApproveEditSubmitListener(this));
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 校验身份证号
     */
    public static boolean isValidIdCard(PelriTecApproveEditFragment fragment, String idCard) {
        // Empty input returns false before matching. The pattern needs 18 characters: a nonzero
        // digit and five more digits, a year from 1900 to 2099, a month from 01 to 12, a day from
        // 01 to 31, three digits, and a final digit, x or X. For example, 11010519900307123X
        // matches.
        return !CommonUtils2.isEmpty(idCard) && idCard.matches("^[1-9][0-9]{5}(19[0-9]{2}|20[0-9]{2})(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[01])[0-9]{3}[0-9xX]$");
    }

}
