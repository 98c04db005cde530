/*
 * Builds the account login screen and starts device login. onCreateView inflates the layout by
 * resource name and fills the username and password fields. It takes them from the host activity's
 * last-account fields, which it clears after one use, or else only the username from a stored
 * preference. It then wires each control to a listener that is handed this fragment, and sets
 * hints and length caps from SdkSettings.currentUser's limits. It also reads a saved account list
 * from a text file and relabels the guest button when that list has entries. The static
 * loginAccount reads the activity field set by onCreateView, so it must run after the view exists.
 */
package com.pelritec.sdk.view.fragment.user;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelritec.sdk.view.activity.PelriTecMainActivity;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.StringUtil;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.PlaceholderFragment;
import com.pelritec.internal.ClearPasswordListener;
import com.pelritec.internal.LoginBackListener;
import com.pelritec.internal.ClearUsernameListener;
import com.pelritec.internal.LoginSubmitListener;
import com.pelritec.internal.ForgotPasswordClickListener;
import com.pelritec.internal.AccountSwitchClickListener;
import com.pelritec.internal.SignInClickListener;
import com.pelritec.internal.LoginResultCallback;
import com.pelritec.internal.LoadingDialog;
import com.pelritec.internal.ApiClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 账号登录界面
 */
public class PelriTecAccountLoginFragment extends PlaceholderFragment {

    /**
     * Public so that the listener classes, which receive this fragment, can read and change these
     * views and the activity.
     */
    public Button loginButton, signButton, guestLoginButton;
    public EditText unameEdit, pwdEdit;
    public TextView forgetPwdView;
    public FragmentActivity activity;
    public ImageView phoneClear, pwdClear;
    /**
     * Static, so it is shared by every instance and stays set across views; it is read only while
     * the view is built, so it must be set before onCreateView.
     */
    public static boolean isShowBack = false;   //是否显示返回按钮
    /**
     * Null when the account file does not exist; an empty list when the file exists but its first
     * line is blank or the read fails at once.
     */
    public List<String> accountList;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(CommonUtils.getLayoutId(getActivity(),"ly_fragment_account_login"),
        container, false);
        activity = getActivity();
        unameEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity,"ly_login_phone"));
        pwdEdit = (EditText) rootView.findViewById(CommonUtils.getViewId(activity,"ly_login_pwd"));
        TextView msgTextView = (TextView) rootView.findViewById(CommonUtils.getViewId(activity,"ly_account_Messages"));
        SharedPreferences shareP = activity.getSharedPreferences("userinfo", activity.MODE_PRIVATE);
        // An empty stored message leaves the text from the layout in place.
        String mgsText = shareP.getString("wechatMsg", "");
        if (!mgsText.equals("")) {
            msgTextView.setText(mgsText);
        }
        // The host activity must be a PelriTecMainActivity, or this cast throws.
        PelriTecMainActivity pelriTecMainActivity = ((PelriTecMainActivity)activity);
        // The last account is used once: both fields are nulled after filling, so the next view
        // built falls back to the stored username.
        if(!CommonUtils2.isEmpty(pelriTecMainActivity.mLastAccount)){
            // Shows the filled password as plain text instead of masking it.
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            unameEdit.setText(pelriTecMainActivity.mLastAccount);
            pwdEdit.setText(pelriTecMainActivity.mLastPwd);
            pelriTecMainActivity.mLastPwd = null;
            pelriTecMainActivity.mLastAccount = null;
        } else {
            String uname = CommonUtils.getSharedPref(activity, "uname", "");
            if (!CommonUtils2.isEmpty(uname)) {
                unameEdit.setText(uname);
            }
        }
        phoneClear = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity,"ly_login_phone_clear"));
        pwdClear= (ImageView) rootView.findViewById(CommonUtils.getViewId(activity,"ly_login_pwd_clear"));
        loginButton = (Button) rootView.findViewById(CommonUtils.getViewId(activity,"ly_account_login_login"));
        forgetPwdView = (TextView) rootView.findViewById(CommonUtils.getViewId(activity,"ly_account_login_forgetpwd"));
        // Underlines the forgot-password text by replacing the paint's flags.
        forgetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        guestLoginButton = (Button) rootView.findViewById(CommonUtils.getViewId(activity,"ly_account_login_guest_login"));
        signButton = (Button) rootView.findViewById(CommonUtils.getViewId(activity,"ly_account_login_sign"));
        ImageView backImageView = (ImageView) rootView.findViewById(CommonUtils.getViewId(activity,"ly_login_back"));
        if(isShowBack){
            backImageView.setImageResource(CommonUtils.getDrawableId(activity,"ly_back_selector"));
            ViewGroup.LayoutParams params = backImageView.getLayoutParams();
            // Converts 24dp to pixels, rounding half up; for example, density 2.0 gives 48.5, cast
            // to 48 px, and density 1.5 gives 36.5, cast to 36 px.
            params.height = (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
            params.width = (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
            backImageView.setLayoutParams(params);
            // The back action is wired only when the button is shown; otherwise the image has no
            // click listener.
            backImageView.setOnClickListener(new LoginBackListener(this));
        }
        phoneClear.setOnClickListener(new ClearUsernameListener(this));
        pwdClear.setOnClickListener(new ClearPasswordListener(this));
        loginButton.setOnClickListener(new LoginSubmitListener(this));
        forgetPwdView.setOnClickListener(new ForgotPasswordClickListener(this));
        guestLoginButton.setOnClickListener(new AccountSwitchClickListener(this));
        signButton.setOnClickListener(new SignInClickListener(this));
        // An empty tip from the user limits falls back to the built-in hint; the password hint
        // below follows the same rule.
        if(TextUtils.isEmpty(SdkSettings.currentUser.getUserLimit().getUnameTip())){
            unameEdit.setHint("请输入用户名/邮箱");
        }
        else{
            unameEdit.setHint(SdkSettings.currentUser.getUserLimit().getUnameTip());
        }
        if(TextUtils.isEmpty(SdkSettings.currentUser.getUserLimit().getPwdTip())){
            pwdEdit.setHint("密码长度6到20位");
        }
        else{
            pwdEdit.setHint(SdkSettings.currentUser.getUserLimit().getPwdTip());
        }
        // Caps how many characters can be typed, using the maximum lengths from the same limits
        // object.
        unameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkSettings.currentUser.getUserLimit().getUnameLenMax())});
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SdkSettings.currentUser.getUserLimit().getPwdLenMax())});

        String cache;
        // Uses the external storage root when it is mounted and the app cache directory otherwise,
        // so the file looked up changes with the storage state.
        if(Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED))
        {
            cache = Environment.getExternalStorageDirectory()
                    .toString();
        }
        else
        {
            cache = activity.getCacheDir().toString();
        }
        // The file name is the md5 of the fixed text "cid" with .txt appended, under a pelritec
        // folder.
        File savePath = new File(cache + "/pelritec/" + CommonUtils2.md5("cid") + ".txt");
        if(savePath.exists()){
            List<String> accounts = new ArrayList<String>();
            try {
                FileReader fileReader = new FileReader(savePath);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                String line = "";
                // readLine returns null at end of file and TextUtils.isEmpty treats null as empty,
                // so reading stops at the end or at the first blank line, and later lines are
                // ignored.
                while(!TextUtils.isEmpty((line = bufferedReader.readLine()))){
                    accounts.add(line);
                }
                bufferedReader.close();
                fileReader.close();
            } catch (Exception e) {
                // On a read error the lines gathered so far are kept and still become the account
                // list.
                e.printStackTrace();
            }
            accountList = accounts;
        }
        else {
            accountList = null;
        }
        // With saved accounts, the sign-up button is hidden and the guest button is relabelled to
        // choose an account.
        if(accountList != null && accountList.size() > 0){
            signButton.setVisibility(View.GONE);
            guestLoginButton.setText("选择账号");
        }
        return rootView;
    }

    /**
     * 登录
     */
    public static void loginAccount(PelriTecAccountLoginFragment fragment, String type) {
        // Uses fragment.activity, which onCreateView sets, so calling this before the view is
        // built passes a null activity.
        LoadingDialog mProgressDialog = LoadingDialog.create(fragment.activity);
        // The dialog cannot be dismissed by the user; it is handed to LoginResultCallback along
        // with the fragment and type.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        ApiClient.InstanceHolder.INSTANCE.loginByDevice(type, new LoginResultCallback(fragment, mProgressDialog, type));
    }

}
