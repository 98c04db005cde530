/*
 * Robolectric tests that drive the account screens end to end. Each test seeds the test server,
 * starts and initializes the game, then clicks the real widgets. It checks toasts, the account
 * state the server stores and the results reported to Lua. Helpers such as startAndInit,
 * openLogin, loginAs, click, idle, await and lua come from GameTest, and the server field exposes
 * accounts, SMS codes and announcement text for the tests to read back.
 */
package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pelritec.game.SGGameProxy;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.FloatingButton;
import com.pelritec.internal.GameSdk;
import com.pelritec.sdk.view.fragment.PelriTecAgreementFragment;
import com.pelritec.sdk.view.fragment.PelriTecNoticeFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecForgetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecGuestPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecInputPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecProhibitFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecResetPwdFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecServicesFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecSignInFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUnBindFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecUserCenterFragment;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens against the platform stand-in, through their own widgets. */
public class AccountTest extends GameTest {

    /**
     * Clicks the account image inside the content of the latest popup window and asserts the user
     * center was added. The fragment is a shared instance, so the same object is returned.
     */
    private PelriTecUserCenterFragment openUserCenterFromBanner() {
        click(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(CommonUtils.getViewId(activity, "cx_btn_account_img")));
        assertTrue(PelriTecUserCenterFragment.getInstance().isAdded());
        return PelriTecUserCenterFragment.getInstance();
    }

    @Test
    public void registerNeedsTheAgreementAndLogsIn() {
        startAndInit();
        click(openLogin().signButton);
        PelriTecSignInFragment signIn = PelriTecSignInFragment.getInstance();
        // The agreement text must open the agreement dialog, which is dismissed before the form is
        // filled.
        click(signIn.agreementText);
        assertTrue(PelriTecAgreementFragment.getInstance().isAdded());
        PelriTecAgreementFragment.getInstance().dismiss();
        signIn.phoneEdit.setText("newplayer1");
        signIn.pwdEdit.setText("password1");
        // With the agreement unchecked, sign-up must stop locally: a toast appears and the server
        // receives zero userReg requests.
        signIn.agreementCheck.setChecked(false);
        click(signIn.signButton);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("userReg").size());
        signIn.agreementCheck.setChecked(true);
        click(signIn.signButton);
        assertTrue(lua("onLoginResult").contains("code=0.0"));
        // The server keeps the MD5 of the password, not the plain text.
        assertEquals(standin.PlatformServer.md5("password1"), server.account("newplayer1").password);
    }

    @Test
    public void forgottenPasswordIsReplacedThroughTheSmsCode() {
        server.addAccount("forgetful", "oldpass1");
        startAndInit();
        click(openLogin().forgetPwdText);
        PelriTecForgetPwdFragment forget = PelriTecForgetPwdFragment.getInstance();
        forget.phoneEdit.setText("forgetful");
        click(forget.obtainCodeButton);
        // The SMS code the server generated for this account name is read back and typed in.
        forget.codeEdit.setText(server.smsCodes.get("forgetful"));
        click(forget.nextStepButton);
        PelriTecInputPwdFragment input = PelriTecInputPwdFragment.getInstance();
        assertTrue(input.isAdded());
        input.pwdEdit.setText("newpass1");
        input.pwdConfirmEdit.setText("newpass1");
        click(input.finishButton);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The new password must work for a fresh login.
        assertTrue(loginAs("forgetful", "newpass1").contains("code=0.0"));
    }

    @Test
    public void userCenterFromBannerAndFloatButtonLogsOut() {
        server.addAccount("centerman", "secret99");
        startAndInit();
        loginAs("centerman", "secret99");
        PelriTecUserCenterFragment center = openUserCenterFromBanner();
        assertEquals("centerman", center.userNameView.getText().toString());
        center.dismiss();
        idle(100);
        SGGameProxy.instance().showFloatMenu(activity);
        FloatingButton button = GameSdk.getInstance().floatButton;
        // A down and then an up at the same point, 50 time units apart, act as a tap on the
        // floating button that opens the user center again.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(200);
        assertTrue(center.isAdded());
        click(center.logoutButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("onLogoutResult {code=0.0,}", lua("onLogoutResult"));
        // After logout the fast-join screen must open; the test waits until it is added.
        await(() -> PelriTecFastJoinFragment.getInstance().isAdded());
    }

    @Test
    public void bindPhoneWithTheCodeTheServerSent() {
        server.addAccount("binder01", "secret01");
        startAndInit();
        loginAs("binder01", "secret01");
        click(openUserCenterFromBanner().bindPhoneButton);
        PelriTecBindFragment bind = PelriTecBindFragment.getInstance();
        bind.phoneEdit.setText("13800000001");
        click(bind.obtainCodeButton);
        // Chooses a code that differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000. This makes the first submit fail with the wrong-code toast.
        bind.codeEdit.setText("000000".equals(server.smsCodes.get("13800000001")) ? "111111" : "000000");
        click(bind.nextButton);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        bind.codeEdit.setText(server.smsCodes.get("13800000001"));
        click(bind.nextButton);
        assertEquals("13800000001", server.account("binder01").mobile);
        // A successful bind is followed by a logout reported to Lua with code 0.
        assertEquals("onLogoutResult {code=0.0,}", lua("onLogoutResult"));
    }

    @Test
    public void guestBindsAPhoneAndBecomesANamedAccount() {
        startAndInit();
        // The guest button logs in without an account, and the next lua call reads that login's
        // result.
        click(openLogin().guestButton);
        lua("onLoginResult");
        click(openUserCenterFromBanner().bindPhoneButton);
        PelriTecGuestBindFragment bind = PelriTecGuestBindFragment.getInstance();
        bind.phoneEdit.setText("13900000002");
        click(bind.obtainCodeButton);
        bind.codeEdit.setText(server.smsCodes.get("13900000002"));
        click(bind.nextStepButton);
        // After the code check, the guest picks a name and password for a new account that keeps
        // the bound phone.
        PelriTecGuestPwdFragment pwd = PelriTecGuestPwdFragment.getInstance();
        assertTrue(pwd.isAdded());
        pwd.phoneEdit.setText("formerguest");
        pwd.pwdEdit.setText("guestpass");
        click(pwd.finishButton);
        assertEquals("13900000002", server.account("formerguest").mobile);
        // Clears the recorded Lua calls so the earlier guest login's entries are gone before the
        // named login.
        Cocos2dxLuaJavaBridge.calls.clear();
        assertTrue(loginAs("formerguest", "guestpass").contains("code=0.0"));
    }

    @Test
    public void unbindAndResetPassword() {
        // addAccount returns the account, so the account starts with a bound mobile.
        server.addAccount("phoneuser", "secret01").mobile = "13700000003";
        startAndInit();
        loginAs("phoneuser", "secret01");
        PelriTecUserCenterFragment center = openUserCenterFromBanner();
        click(center.bindPhoneButton);
        PelriTecUnBindFragment unbind = PelriTecUnBindFragment.getInstance();
        unbind.phoneInput.setText("13700000003");
        click(unbind.obtainCodeButton);
        unbind.verCodeInput.setText(server.smsCodes.get("13700000003"));
        click(unbind.nextStepButton);
        // Unbinding empties the mobile on the server, matching the empty string set locally.
        assertEquals("", server.account("phoneuser").mobile);

        click(center.resetPwdButton);
        PelriTecResetPwdFragment reset = PelriTecResetPwdFragment.getInstance();
        // The reset screen's oldPwdEdit is expected to show the account name.
        assertEquals("phoneuser", reset.oldPwdEdit.getText().toString());
        click(reset.sendCodeButton);
        reset.verCodeEdit.setText(server.smsCodes.get("phoneuser"));
        reset.newPwdEdit.setText("secret02");
        click(reset.finishButton);
        assertEquals(standin.PlatformServer.md5("secret02"), server.account("phoneuser").password);
    }

    @Test
    public void servicesNoticeAndProhibitShowTheServerTexts() throws Exception {
        // Marks the announcement as displayed, with its text and a support message, and sets a
        // prohibit text before the game starts.
        server.announcement.put("display", "1").put("announcement", "新区开放").put("supportMsg", "客服电话：400");
        server.prohibitMsg = "该账号已被封禁";
        try {
            server.addAccount("reader01", "secret01");
            startAndInit();
            // The notice is opened during startup with the announcement text.
            assertEquals("新区开放", PelriTecNoticeFragment.getInstance("").messageView.getText().toString());
            PelriTecNoticeFragment.getInstance("").dismiss();
            loginAs("reader01", "secret01");
            click(openUserCenterFromBanner().servicesButton);
            assertEquals("客服电话：400", PelriTecServicesFragment.getInstance().msgView.getText().toString());
            SGGameProxy.instance().showProhibit(activity);
            await(() -> PelriTecProhibitFragment.getInstance().isAdded());
            TextView body = (TextView) PelriTecProhibitFragment.getInstance().getDialog().findViewById(CommonUtils.getViewId(activity, "ly_prohibit_body"));
            assertEquals("该账号已被封禁", body.getText().toString());
        } finally {
            // Restores the server values so that later tests see announcements hidden and the
            // default support text.
            server.announcement.put("display", "0").put("supportMsg", "客服QQ：10000");
            server.prohibitMsg = "";
        }
    }

    @Test
    public void realNameIsCheckedAndSubmitted() {
        server.addAccount("realname", "secret01");
        startAndInit();
        loginAs("realname", "secret01");
        click(openUserCenterFromBanner().idCardButton);
        PelriTecApproveFragment approve = PelriTecApproveFragment.getInstance();
        approve.cardNameEdit.setText("张三");
        // A five-digit number must fail the format check with a toast; the 18-character value then
        // passes.
        approve.cardNumEdit.setText("12345");
        click(approve.submitButton);
        assertEquals("请输入正确格式身份证号", ShadowToast.getTextOfLatestToast());
        approve.cardNumEdit.setText("110101199001011234");
        click(approve.submitButton);
        // The server marks the account with identify "1", and the approve dialog closes.
        assertEquals("1", server.account("realname").identify);
        assertFalse(approve.isAdded());
    }
}
