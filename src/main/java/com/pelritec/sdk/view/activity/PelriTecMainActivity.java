/*
 * Hosts the SDK's login and account screens in one activity. onCreate reads an action code from
 * the intent and opens the matching screen. Without an action code, it first loads the user-name
 * and password limits from the server and then opens the logging-in or fast-join screen. Most
 * screens are dialog fragments shown over the activity. Account login, welcome and fast-join page
 * are instead swapped into the main view and tracked in fragmentStack, so back can return to the
 * page below. Static fields carry the callback, the last verification values and the isInitInfo
 * flag into InitInfoCallback and ResultHandler.
 */
package com.pelritec.sdk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.model.PelriTecUserLimit;
import com.pelritec.sdk.view.fragment.PelriTecAgreementFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecAccountLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecAuthFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinPageFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuidebindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecLoginFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecServicesFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecWelcomeFragment;
import com.pelritec.internal.ApiClient;
import com.pelritec.internal.ApiResponseHandler;
import com.pelritec.internal.IgnoreResultCallback;
import com.pelritec.internal.BaseActivity;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.HttpUtil;
import com.pelritec.internal.OnlineTimeChecker;
import com.pelritec.internal.LoadingDialog;
import com.pelritec.internal.ResultCallback;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.ThreadPoolManager;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PelriTecMainActivity extends BaseActivity {

    /**
     * Intent extra key read in onCreate; its value is one of the FLAG_ constants, and 0 or any
     * unknown value falls to the default branch.
     */
    public static final String ACTION = "action";// 用码来标记，这个用于那种情况需要直接启动某个fragment的
    public static final int FLAG_PROHIBIT = 4;
    /**
     * Receives code 2 with the current user after a successful login update; it may be null, and
     * every use checks that.
     */
    public static IPelriTecCallBack callBack;
    public static String cid = "";
    public static String mLastLoginAccount = "";
    /**
     * Hold the account and code last passed to goToInputPwdFragment or goToGuestPwdFragment; both
     * are written before the dialog is shown.
     */
    public static String mLastVerPhone, mLastVerCode;

    public View mainView;
    public boolean isAutoLogin = false;
    /**
     * Static, so it stays true across activity instances once any user-limit request has returned,
     * successful or not; while it is true, both getInitInfo variants skip the request.
     */
    public static boolean isInitInfo;

    /**
     * 用于记录fragment的跳转过程栈
     */
    public ArrayList<Fragment> fragmentStack = new ArrayList<Fragment>();
    public String mLastAccount, mLastPwd;
    public PelriTecWelcomeFragment.GOTO_GAME_TYPE mType;

    /**
     * Posts the change to the UI thread, so callers on any thread may use it; colorId is a color
     * resource ID such as one returned by CommonUtils.getColorId.
     */
    public final void setMainBackgroundColor(final int colorId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainView.setBackgroundColor(getResources().getColor(colorId));
            }
        });
    }

    public static final int FLAG_FLOATCLICK = 1; // 浮标点击
    public static final int FLAG_UNBIND_ACCOUNT = 2; // 解绑账号
    public static final int FLAG_AUTH_NAME = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonUtils.getLayoutId(this, "ly_activity_main_layout"));
        // The window resizes for the soft keyboard, and the keyboard stays hidden when the
        // activity starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mainView = findViewById(CommonUtils.getViewId(this, "ly_main_view"));

        // Example: action 2 (FLAG_UNBIND_ACCOUNT) opens the guest bind dialog for a trial user and
        // the normal bind dialog otherwise; a missing action gives 0 and the default branch.
        switch (getIntent().getIntExtra(ACTION, 0)) {
            case FLAG_FLOATCLICK:
                goToUserCenterFragment();
                break;
            case FLAG_UNBIND_ACCOUNT:
                if (SdkSettings.currentUser.isTrial()) { // guest
                    goToGuestBindFragment();
                } else {
                    goToBindFragment();
                }
                break;
            case FLAG_AUTH_NAME:
                goToAuthFragment();
                break;
            case FLAG_PROHIBIT:
                gotoProhibitFragment();
                break;
            default:
                // A saved token leads to the logging-in screen, and an empty or missing one to the
                // fast-join screen. Both go through getInitInfo, which first loads the user limits
                // if they are not loaded yet.
                if (!CommonUtils2.isEmpty(CommonUtils.getSharedPref(this, "token", ""))) {
                    getInitInfo(FLAG_UNBIND_ACCOUNT);
                } else {
                    getInitInfo(FLAG_FLOATCLICK);
                }
                break;
        }
    }

    /**
     * 更新用户信息
     */
    public void updateUser(final PelriTecResult result, final Bundle data) {
        // The token is saved before the result is checked, so a failed result still overwrites the
        // stored token with the current user's.
        CommonUtils.saveSharedPref(this, "token", SdkSettings.currentUser.getToken());
        if (result.isOK()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.callBack(2, SdkSettings.currentUser);
                    }
                    // The activity closes only on success; on failure the current screen stays
                    // open.
                    finish();
                }
            });
        }
    }

    /**
     * 跳转到输入密码页
     */
    public void goToInputPwdFragment(String account, String pwd) {
        // No arguments are set on the dialog here; the account and code are left in the static
        // fields mLastVerPhone and mLastVerCode.
        mLastVerPhone = account;
        mLastVerCode = pwd;
        PelriTecInputPwdFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到游客账号密码验证页
     */
    public void goToGuestPwdFragment(String account, String ver_code) {
        mLastVerPhone = account;
        mLastVerCode = ver_code;
        PelriTecGuestPwdFragment.getInstance().show(getFragmentManager(), null);
    }


    /**
     * 跳转到输入新密码页
     */
    public void goToResetPwdFragment() {
        PelriTecResetPwdFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到登陆中页
     */
    public void goToLoginingFragment() {
        PelriTecLoginFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到免责声明页
     */
    public void goToAgreementFragment() {
        PelriTecAgreementFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到用户绑定界面
     */
    public void goToBindFragment() {
        PelriTecBindFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到游客快速绑定
     */
    public void goToGuestBindFragment() {
        PelriTecGuestBindFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到忘记密码页
     */
    public void goToForGetPwdFragment() {
        PelriTecForgetPwdFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到帐号登陆页
     */
    public void goToAccountLoginFragment(boolean isLanding) {
        // Unlike the dialog pages, this page replaces the content of the main view and is pushed
        // onto fragmentStack, so back returns to the page below it. The static isShowBack flag is
        // set before the fragment is created.
        PelriTecAccountLoginFragment.isShowBack = true;
        setMainBackgroundColor(CommonUtils.getColorId(this, "ly_color_cc000000"));
        PelriTecAccountLoginFragment fragment = new PelriTecAccountLoginFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(CommonUtils.getViewId(this, "ly_main_view"), fragment);
        // commitAllowingStateLoss lets the switch run even after the activity state was saved, but
        // the change is lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }


    /**
     * 跳转到实名认证页
     */
    public void goToAuthFragment() {
        PelriTecAuthFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 用户中心
     */
    public void goToUserCenterFragment() {
        setMainBackgroundColor(CommonUtils.getColorId(this, "ly_color_transparent"));
        PelriTecUserCenterFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到注册信息收集页
     */
    public void goToSignInFragment() {
        PelriTecSignInFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 游客点击 设置页-绑定手机 显示的提示 Fragment
     */
    public void goToGuideBindFragment() {
        PelriTecGuidebindFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 跳转到解绑审核 fragment
     */
    public void goToUnBindFragment() {
        PelriTecUnBindFragment.getInstance().show(getFragmentManager(), null);
    }

    public void goToWelcomeFragment(final PelriTecWelcomeFragment.GOTO_GAME_TYPE action) {
        setMainBackgroundColor(CommonUtils.getColorId(this, "ly_color_transparent"));
        // mType keeps the action for later reads. The welcome page becomes the only entry of
        // fragmentStack, so back from it closes the activity.
        mType = action;
        final PelriTecWelcomeFragment fragment = new PelriTecWelcomeFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(CommonUtils.getViewId(this, "ly_main_view"), fragment);
        transaction.commitAllowingStateLoss();
        fragmentStack.clear();
        fragmentStack.add(fragment);
    }

    public void goToFastJoinFragment() {
        // Clearing the stack makes back close the activity, because the fast-join dialog itself is
        // never added to the stack.
        fragmentStack.clear();
        setMainBackgroundColor(CommonUtils.getColorId(this, "ly_color_transparent"));
        PelriTecFastJoinFragment.getInstance().show(getFragmentManager(), null);
    }

    public void goToFastJoinPageFragment() {
        setMainBackgroundColor(CommonUtils.getColorId(this, "ly_color_cc000000"));
        final PelriTecFastJoinPageFragment fragment = new PelriTecFastJoinPageFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(CommonUtils.getViewId(this, "ly_main_view"), fragment);
        transaction.commitAllowingStateLoss();
        // The page is pushed on top of whatever the stack holds; for example, [welcome] becomes
        // [welcome, fast-join page].
        fragmentStack.add(fragment);
    }

    public void goToServicesFragment() {
        setMainBackgroundColor(CommonUtils.getColorId(this, "ly_color_transparent"));
        PelriTecServicesFragment.getInstance().show(getFragmentManager(), null);
    }

    /**
     * 禁封
     */
    public void gotoProhibitFragment() {
        PelriTecProhibitFragment.getInstance().show(getFragmentManager(), null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // Only pages swapped into the main view are counted; dialog fragments shown with show()
        // are never added to the stack.
        if (fragmentStack.size() > 0) {
            if (getCurrentFocus() != null) {
                // 强制隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // With one page left, back closes the activity as usual.
            if (1 == fragmentStack.size()) {
                super.onBackPressed();
            } else {
                // Back leaves the top page for the one under it.
                fragmentStack.remove(fragmentStack.size() - 1);
                // Example: the stack [welcome, account login] becomes [welcome], and the welcome
                // page is put back into the main view.
                getSupportFragmentManager().beginTransaction().replace(CommonUtils.getViewId(this, "ly_main_view"),
                        fragmentStack.get(fragmentStack.size() - 1)).commitAllowingStateLoss();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the stack leaves no page references in it once the activity is closing.
        fragmentStack.clear();
        overridePendingTransition(-1, -1);
    }

    /**
     * Static variant used from other activities. Unlike the instance method, on success it
     * re-reads the saved token into the current user, calls checkLogin with an
     * IgnoreResultCallback, starts the online-time check for trial users and reports code 2
     * without finishing act.
     */
    public static void updateUser(final Activity act, final PelriTecResult result, final Bundle data) {
        // Saving the token first and reading it back on success leaves the current user's token
        // equal to the stored one.
        CommonUtils.saveSharedPref(act, "token", SdkSettings.currentUser.getToken());
        if (result.isOK()) {
            final String token = CommonUtils.getSharedPref(act, "token", "");
            SdkSettings.currentUser.setToken(token);
            ApiClient.InstanceHolder.INSTANCE.checkLogin(new IgnoreResultCallback());
            if (SdkSettings.currentUser.isTrial()) { // 在线时长检查
                // One worker thread runs OnlineTimeChecker at once and then every 60 seconds, and
                // the checker receives its own scheduler. A new scheduler is created on every
                // successful call for a trial user.
                final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1,
                        ThreadPoolManager.INSTANCE.threadFactory);
                scheduler.scheduleAtFixedRate(new OnlineTimeChecker(act, scheduler), 0L, 60L, TimeUnit.SECONDS);
            }
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.callBack(2, SdkSettings.currentUser);
                    }
                }
            });
        }
    }

    /**
     * Static variant for callers outside this activity: it loads the user limits once and updates
     * the shared limit model, but opens no screen afterwards.
     */
    public static void getInitInfo(final Activity activity) {
        if (isInitInfo) {
            return;
        }

        // The dialog cannot be cancelled, so it stays until the request result dismisses it on the
        // UI thread.
        final LoadingDialog dialog = LoadingDialog.create(activity);
        dialog.setCancelable(false);
        dialog.show();
        ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final PelriTecResult result, Bundle data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The limits are cached in the private ly_user_limit preferences, so a
                        // later failed request can fall back to them.
                        SharedPreferences sp = activity.getSharedPreferences("ly_user_limit", Context.MODE_PRIVATE);
                        if (result.isOK()) {
                            SharedPreferences.Editor editor = sp.edit();
                            // On success, the values found in the current user's limit model are
                            // copied into the cache.
                            editor.putString("unameTip", SdkSettings.currentUser.getUserLimit().getUnameTip());
                            editor.putString("pwdTip", SdkSettings.currentUser.getUserLimit().getPwdTip());
                            editor.putInt("unameLenMin", SdkSettings.currentUser.getUserLimit().getUnameLenMin());
                            editor.putInt("unameLenMax", SdkSettings.currentUser.getUserLimit().getUnameLenMax());
                            editor.putInt("pwdLenMin", SdkSettings.currentUser.getUserLimit().getPwdLenMin());
                            editor.putInt("pwdLenMax", SdkSettings.currentUser.getUserLimit().getPwdLenMax());
                            editor.apply();
                        } else {  //请求失败时使用保存的缓存数据
                            // unameLenMin is the marker: -1 means no limits were ever cached, and
                            // the model is then left as it is. The defaults below apply only when
                            // one key is missing while unameLenMin is present; for example, a
                            // missing pwdLenMax gives 20.
                            if (-1 != sp.getInt("unameLenMin", -1)) {
                                PelriTecUserLimit userLimit = SdkSettings.currentUser.getUserLimit();
                                userLimit.setUnameTip(sp.getString("unameTip", "请输入用户名/邮箱"));
                                userLimit.setPwdTip(sp.getString("pwdTip", "密码长度6到20位"));
                                userLimit.setUnameLenMax(sp.getInt("unameLenMax", 20));
                                userLimit.setUnameLenMin(sp.getInt("unameLenMin", 6));
                                userLimit.setPwdLenMax(sp.getInt("pwdLenMax", 20));
                                userLimit.setPwdLenMin(sp.getInt("pwdLenMin", 6));
                            }
                        }
                        // This is set on failure too, so later calls return early even if neither
                        // the server nor the cache supplied limits.
                        isInitInfo = true;
                    }
                });
            }
        };
        Bundle params = new Bundle();
        apiClient.addCommonParams(params);
        // The request carries the common API parameters, and ApiResponseHandler passes its result
        // to the callback above.
        new HttpUtil().post(PelriTecConstant.getUserLimitUrl, params, new ApiResponseHandler(apiClient, callback));
    }

    /**
     * type picks the page to open once the limits are known: FLAG_UNBIND_ACCOUNT opens the
     * logging-in dialog, and any other value opens the fast-join dialog. If the limits are already
     * loaded, the page opens at once; otherwise ResultHandler opens it after the request returns.
     */
    public void getInitInfo(final int type) {
        if (isInitInfo) {
            if (type == FLAG_UNBIND_ACCOUNT) {
                goToLoginingFragment();
            } else {
                goToFastJoinFragment();
            }
        } else {
            // The non-cancelable dialog is handed to InitInfoCallback so that ResultHandler can
            // dismiss it.
            final LoadingDialog dialog = LoadingDialog.create(this);
            dialog.setCancelable(false);
            dialog.show();
            ApiClient apiClient = ApiClient.InstanceHolder.INSTANCE;
            InitInfoCallback callback = new InitInfoCallback(this, dialog, type);
            Bundle params = new Bundle();
            apiClient.addCommonParams(params);
            new HttpUtil().post(PelriTecConstant.getUserLimitUrl, params, new ApiResponseHandler(apiClient, callback));
        }
    }
}
