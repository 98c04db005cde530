/*
 * Runs a payment flow inside an activity and reports the outcome through the static callBack.
 * onCreate opens a switch page for the "tencent" pay channel and a loading overlay otherwise.
 * Results arrive either through payCallBack or through onActivityResult from a launched screen,
 * and both paths finish the activity. Code 4 means success: for a logged-in user whose flag is not
 * 1, a bind dialog is scheduled on the current game activity two seconds later. Back walks
 * fragmentStack and reports -4 when it leaves the flow.
 */
package com.pelritec.sdk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecPayInfo;
import com.pelritec.sdk.view.fragment.pay.PelriTecPayFragment;
import com.pelritec.sdk.view.fragment.pay.PelriTecPayLoadFragment;
import com.pelritec.sdk.view.fragment.pay.PelriTecPaySwitchFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.internal.BaseActivity;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.GameSdk;
import com.pelritec.internal.SdkSettings;

import java.util.ArrayList;

public class PelriTecPayActivity extends BaseActivity {

    public static PelriTecPayInfo payInfo;
    public static String mLastLyOrderId = "";
    public static IPelriTecCallBack callBack;
    public View mainView;
    /**
     * 用于记录fragment的跳转过程栈
     */
    public ArrayList<Fragment> fragmentStack = new ArrayList<Fragment>();


    /**
     * Posts the change to the UI thread; colorId is a color resource ID such as
     * android.R.color.white or one returned by CommonUtils.getColorId.
     */
    @SuppressWarnings("deprecation")
    public final void setPayBackgroundColor(final int colorId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainView.setBackgroundColor(getResources().getColor(colorId));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonUtils.getLayoutId(this, "ly_activity_pay_layout"));
        // Each new pay activity starts with an empty order ID, so an ID from an earlier payment is
        // not carried over.
        mLastLyOrderId = "";
        mainView = findViewById(CommonUtils.getViewId(this, "ly_main_view"));


        // The string is compared as "tencent".equals(...), so a missing payChannel extra gives
        // false and opens the loading overlay.
        if ("tencent".equals(getIntent().getStringExtra("payChannel"))) {
            gotoTencentPayFragment();
        } else {
            gotoPayLoadFragment();
        }
    }

    /**
     * 支付结果回调
     *
     * @param errorCode 结果码
     * @param content   回调内容
     */
    public void payCallBack(final int errorCode, final Object content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: errorCode 4 with a logged-in user of flag 0 schedules the bind dialog,
                // while errorCode -4 or a flag of 1 skips it. The callback and finish run for
                // every code.
                if (SdkSettings.loggedIn && errorCode == 4) { // 成功回调
                    if (SdkSettings.currentUser.getFlag() != 1) {
                        showBindFragment(); // 显示绑定框
                    }
                }
                if (null != callBack) {
                    callBack.callBack(errorCode, content);
                }
                finish();
            }
        });
    }

    /**
     * 延迟显示绑定框
     */
    public static void showBindFragment() {
        // The dialog is posted to the main looper 2000 ms later, when payCallBack or
        // onActivityResult has already called finish. It is therefore shown on
        // GameSdk.currentActivity as it is at that moment. Trial users get the guest bind dialog,
        // and all others get the normal one.
        final Handler delayHandler = new Handler(Looper.getMainLooper());
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SdkSettings.currentUser.isTrial()) {
                    PelriTecGuestBindFragment.getInstance().show(GameSdk.currentActivity.getFragmentManager(),
                            null);
                } else {
                    PelriTecBindFragment.getInstance().show(GameSdk.currentActivity.getFragmentManager(), null);
                }
            }
        }, 2000L);
    }


    /**
     * 跳转到游客快速绑定
     */
    public void goToGuestBindFragment() {
    }

    public void goToBindFragment() {

    }

    /**
     * 跳转到支付页面
     */
    public void gotoPayFragment() {
        setPayBackgroundColor(android.R.color.white);
        final PelriTecPayFragment fragment = new PelriTecPayFragment();
        // The pay page receives all extras of the starting intent as its arguments.
        final Bundle data = getIntent().getExtras();
        fragment.setArguments(data);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(CommonUtils.getViewId(this, "ly_main_view"), fragment);
        transaction.commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    /**
     * 使用SDK内部的遮罩层，在支付的时候
     */
    public void gotoPayLoadFragment() {
        // The overlay is not pushed onto fragmentStack, so back from it counts as leaving the
        // flow.
        setPayBackgroundColor(CommonUtils.getColorId(this, "ly_color_cc000000"));
        final PelriTecPayLoadFragment fragment = new PelriTecPayLoadFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(CommonUtils.getViewId(this, "ly_main_view"), fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 跳转到 微信 支付控制页面
     */
    public void gotoTencentPayFragment() {
        setPayBackgroundColor(android.R.color.white);
        final PelriTecPaySwitchFragment fragment = new PelriTecPaySwitchFragment();
        final Bundle data = getIntent().getExtras();
        fragment.setArguments(data);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(CommonUtils.getViewId(this, "ly_main_view"), fragment);
        transaction.commitAllowingStateLoss();
        fragmentStack.add(fragment);
    }

    @Override
    public void onBackPressed() {
        //强制隐藏键盘
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // With zero or one tracked page, back leaves the flow, and the callback gets -4 with a
        // cancel message before finish.
        if (fragmentStack.size() <= 1) {
            if (null != callBack) {
                callBack.callBack(-4, "取消支付");
            }
            finish();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The page below the top is shown before the top is removed; for example, [switch,
            // pay] shows the switch page and leaves [switch].
            transaction.replace(CommonUtils.getViewId(this, "ly_main_view"), fragmentStack.get(fragmentStack.size() - 2));
            transaction.commitAllowingStateLoss();
            fragmentStack.remove(fragmentStack.size() - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 with RESULT_OK ends the flow with code 5 and skips the respCode
        // handling below.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (null != callBack) {
                callBack.callBack(5, "操作完成");
            }
            finish();
            return;
        }
        // A screen left without a result (e.g. by back) gives no intent or no extras.
        Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        String respCode = extras.getString("respCode");
        String resMsg = "";
        int payResultCode = -4;
        // "00" in any case gives 4 and a success message. "01", "02" and "03" keep -4 with a
        // failure, cancel or unknown-state message, and any other value keeps -4 with an empty
        // message.
        if (!TextUtils.isEmpty(respCode)) {
            if (respCode.equalsIgnoreCase("00")) {
                payResultCode = 4;
                resMsg = "支付成功！";
            } else if (respCode.equalsIgnoreCase("01")) {
                resMsg = "支付失败！";
            } else if (respCode.equalsIgnoreCase("02")) {
                resMsg = "用户取消了支付";
            } else if (respCode.equalsIgnoreCase("03")) {
                resMsg = "返回未知状态！";
            }
            // The same bind-dialog rule as in payCallBack applies, checked only when a response
            // code was present.
            if (SdkSettings.loggedIn && payResultCode == 4) { // 成功回调
                if (SdkSettings.currentUser.getFlag() != 1) {
                    showBindFragment(); // 显示绑定框
                }
            }
        }
        // Without a response code the result is a failure (-4).
        if (null != callBack) {
            callBack.callBack(payResultCode, resMsg);
        }
        finish();

    }
}
