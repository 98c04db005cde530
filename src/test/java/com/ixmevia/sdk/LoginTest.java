/*
 * Login tests that seed accounts on the shared server, drive the SDK's login dialogs, and then
 * check both what Lua received and what the server recorded. decode pulls the Base64 token out of
 * an onLoginResult call, and uid maps the token nested in its channelParam back to the server's
 * account.
 */
package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.pelritec.internal.OnlineTimeChecker;
import com.pelritec.sdk.view.fragment.user.PelriTecApproveFragment;
import com.pelritec.sdk.view.fragment.user.PelriTecFastJoinFragment;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;

/** Login through the fast-join and remembered-account dialogs, logout, and the trial check. */
public class LoginTest extends GameTest {

    /** The login data in an onLoginResult call. */
    private static JSONObject decode(String call) throws Exception {
        // The call text is the assertion message, so a failed login shows what Lua was actually
        // given.
        assertTrue(call, call.contains("code=0.0"));
        // Keeps only the text between ['token']=' and the next quote, so a call containing
        // ['token']='abc' yields abc. Without that field, replaceAll returns the call unchanged
        // and the decoding below fails.
        String token = call.replaceAll(".*\\['token'\\]='([^']*)'.*", "$1");
        return new JSONObject(new String(Base64.decode(token, Base64.NO_WRAP)));
    }

    private static String uid(JSONObject login) throws Exception {
        // channelParam is a JSON string nested inside the login JSON. Its token is the key into
        // the server's tokens map.
        return server.tokens.get(new JSONObject(login.getString("channelParam")).getString("token")).uid;
    }

    @Test
    public void accountLoginSendsTheTokenToLua() throws Exception {
        server.addAccount("player01", "secret01");
        startAndInit();
        JSONObject login = decode(loginAs("player01", "secret01"));
        assertEquals("pelritec", login.getString("platform"));
        assertEquals("YOUR_PRODUCT_ID", login.getString("game"));
        String token = new JSONObject(login.getString("channelParam")).getString("token");
        // The token Lua received must belong to the account that typed its password.
        assertEquals("player01", server.tokens.get(token).uname);
        assertFalse(login.getString("deviceId").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        server.addAccount("player02", "secret02");
        startAndInit();
        PelriTecFastJoinFragment dialog = openLogin();
        dialog.phoneEdit.setText("player02");
        dialog.pwdEdit.setText("wrong-password");
        dialog.loginButton.performClick();
        idle(1000);
        // The toast shows the error text sent by the server.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // startGame cleared the calls, so any onLoginResult here would have come from the failed
        // attempt.
        assertTrue(Cocos2dxLuaJavaBridge.calls.toString(), !Cocos2dxLuaJavaBridge.calls.toString().contains("onLoginResult"));
    }

    @Test
    public void guestLoginThenTheSavedTokenLogsInAgain() {
        startAndInit();
        openLogin().guestButton.performClick();
        assertTrue(lua("onLoginResult").contains("code=0.0"));
        // The count is taken after the first guest login. If it is still the same after the
        // restart, the second login made no new visitor request.
        int visitors = server.requests("visitor").size();
        // freshProcess clears the SDK's static state but leaves the app's stored data alone. What
        // the guest login saved therefore survives into the second start.
        freshProcess();
        startAndInit();
        GameSDKProxy.login("", 0);
        assertTrue(lua("onLoginResult").contains("code=0.0"));
        assertEquals(visitors, server.requests("visitor").size());
        // The login dialog staying closed shows that the second login needed no input.
        assertFalse(PelriTecFastJoinFragment.getInstance().isAdded());
    }

    @Test
    public void theGuestChooserLogsTheSavedGuestBackIn() throws Exception {
        startAndInit();
        openLogin().guestButton.performClick();
        String uid = uid(decode(lua("onLoginResult")));
        int reports = server.requests("uidReport").size();
        // Submits a role whose authId is the guest's uid. The await below then waits for the
        // uidReport request this causes on the server.
        GameSDKProxy.submitData("{\"authId\":\"" + uid + "\",\"userName\":\"guest\",\"serverId\":\"s1\",\"serverName\":\"一区\","
                + "\"roleId\":\"r1\",\"roleName\":\"侠客\",\"roleLevel\":\"1\",\"createTs\":\"1700000000\",\"stateTag\":1}");
        await(() -> server.requests("uidReport").size() > reports);
        idle(300);
        GameSDKProxy.logout("", 0);
        await(() -> PelriTecFastJoinFragment.getInstance().isAdded());
        // Clearing here makes lua() below return the login made through the chooser, not the first
        // one.
        Cocos2dxLuaJavaBridge.calls.clear();
        click(PelriTecFastJoinFragment.getInstance().guestButton);
        // Picks the first item of the chooser dialog the guest button opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(uid, uid(decode(lua("onLoginResult"))));
    }

    @Test
    public void loginBeforeInitWaits() throws Exception {
        // With the server stopped, init cannot finish. The finally block starts a new server on
        // the same port and puts it back in the static field, so later tests still have one even
        // if an assertion fails.
        server.stop();
        try {
            startGame();
            GameSDKProxy.login("", 0);
            idle(100);
            assertEquals("请等待初始化完成", ShadowToast.getTextOfLatestToast());
            assertFalse(PelriTecFastJoinFragment.getInstance().isAdded());
        } finally {
            server = new standin.PlatformServer(18080).start();
        }
    }

    @Test
    public void logoutTellsLuaAndOpensLoginAgain() throws Exception {
        server.addAccount("player03", "secret03");
        startAndInit();
        decode(loginAs("player03", "secret03"));
        GameSDKProxy.logout("", 0);
        assertEquals("onLogoutResult {code=0.0,}", lua("onLogoutResult"));
        await(() -> PelriTecFastJoinFragment.getInstance().isAdded());
    }

    @Test
    public void trialAccountMustGiveItsRealNameWhenItsTimeRunsOut() {
        startAndInit();
        openLogin().guestButton.performClick();
        lua("onLoginResult");
        // Stores 90 under OnLineTime in the SDK's preferences. The checker is then run once,
        // directly on the test thread, rather than waiting for its schedule.
        activity.getSharedPreferences("pelritec_sp_storage", 0).edit().putInt("OnLineTime", 90).commit();
        new OnlineTimeChecker(activity, Executors.newSingleThreadScheduledExecutor()).run();
        idle(1000);
        assertTrue(PelriTecApproveFragment.getInstance().isAdded());
        // The approve screen must be open and marked as a trial identification.
        assertTrue(PelriTecApproveFragment.getInstance().isTrialIndentify);
    }
}
