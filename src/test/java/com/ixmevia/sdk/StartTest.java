/*
 * Starts the game and calls the GameSDKProxy entry points the way Lua does, then reads the answer
 * through lua(name). That text gives a handle or function name followed by a Lua table in which
 * numbers appear as doubles, for example code=0.0. Dialogs come from Robolectric's
 * ShadowDialog.getLatestDialog, and device and network state are set through Robolectric shadows.
 * Start-up replies are steered by editing server.initConfig before each startGame, and any test
 * that changes the shared server restores it in a finally block.
 */
package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.model.SGResult;
import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.DeviceInfo;
import com.pelritec.internal.GameProxy;
import com.pelritec.internal.GameSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.PlatformServer;

/** Start, init, device info, network status, exit and the start-up config reply. */
public class StartTest extends GameTest {

    @Test
    public void initReachesLua() {
        startGame();
        // The call passes an empty argument and handle 1, and the answer is code 0.0; the test
        // below, with the server down, gets 1.0 instead.
        GameSDKProxy.initSDK("", 1);
        assertEquals("onInitResult {code=0.0,}", lua("onInitResult"));
    }

    @Test
    public void initFailsAfterRetriesWhenServerIsUnreachable() throws Exception {
        // Stopping the server first makes every start-up request fail. Idling 7.5 seconds lets the
        // retries run out, after which the proxy is not initialized and its retry count is back at
        // 0.
        server.stop();
        try {
            startGame();
            idle(7500);
            assertFalse(SGGameProxy.instance().initialized);
            assertEquals(0, SGGameProxy.instance().initRetryCount);
            GameSDKProxy.initSDK("", 1);
            assertEquals("onInitResult {code=1.0,}", lua("onInitResult"));
        } finally {
            // This is a fresh server on port 18080, the port the other tests expect, and it holds
            // none of the old server's accounts or requests.
            server = new PlatformServer(18080).start();
        }
    }

    @Test
    public void deviceInfoAndNetworkStatusReachLua() {
        startGame();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        // The assertions expect netStatus WIFI, so the type name field is set on the NetworkInfo
        // by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // The apostrophe checks escaping: inside the single-quoted Lua string the model must
        // appear as K\'8.
        ShadowBuild.setModel("Lenovo K'8");
        GameSDKProxy.loadPhoneInfo("", 7);
        String info = lua("handle 7");
        assertTrue(info, info.contains("['model']='Lenovo K\\'8'"));
        assertEquals(WebSettings.getDefaultUserAgent(activity), DeviceInfo.getUserAgent());
        assertTrue(info, info.contains("['packageName']='com.pelritec.games'"));
        // deviceId must be 32 lowercase hex digits, and resolution must be two numbers joined by
        // *, for example 1080*1920.
        assertTrue(info, info.matches(".*\\['deviceId'\\]='[0-9a-f]{32}'.*"));
        assertTrue(info, info.matches(".*\\['resolution'\\]='\\d+\\*\\d+'.*"));
        LuaHelper.loadPhoneInfo();
        String global = lua("setPhoneInfos");
        assertTrue(global, global.contains("['os']='android'") && global.contains("['netStatus']='WIFI'"));
        GameSDKProxy.getNetStatus("", 8);
        assertEquals("handle 8 {['status']='WIFI',}", lua("handle 8"));
    }

    @Test
    public void backPressedAsksBeforeExit() {
        startGame();
        GameSDKProxy.onBackPressed("", 3);
        idle(100);
        // The exit prompt is an AlertDialog. Its negative button answers handle 3 with code 1.0,
        // and the second prompt's positive button answers handle 4 with code 0.0.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(lua("handle 3").contains("code=1.0"));
        GameSDKProxy.onBackPressed("", 4);
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(lua("handle 4").contains("code=0.0"));
    }

    @Test
    public void startUpConfigShowsNoticeAdOrUpdate() throws Exception {
        try {
            // The at entry is stored as JSON text, not as an object. startGame shows the notice,
            // and its content lands in ly_tv_message.
            server.initConfig.put("at", PlatformServer.json("type", "notice", "notice", PlatformServer.json("title", "维护公告",
                    "content", "今晚维护", "btnMsg", "知道了", "downloadUrl", "", "type", 0, "isClose", false)).toString());
            startGame();
            Dialog notice = ShadowDialog.getLatestDialog();
            assertEquals("今晚维护", text(notice, "ly_tv_message"));

            // The ad image points at the server's createQr path, which answers with a PNG, so the
            // ad dialog can show with its ly_user_center_extension view.
            server.initConfig.put("at", PlatformServer.json("type", "ad", "ad", PlatformServer.json(
                    "imageUrl", "http://127.0.0.1:18080/pay/createQr?codeUrl=ad", "downloadUrl", new org.json.JSONArray())).toString());
            startGame();
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing() && ad.findViewById(CommonUtils.getViewId(activity, "ly_user_center_extension")) != null);

            // An image that cannot be fetched leaves nothing cached.
            server.initConfig.put("at", PlatformServer.json("type", "ad", "ad", PlatformServer.json(
                    "imageUrl", "http://127.0.0.1:1/ad-missing.png", "downloadUrl", new org.json.JSONArray())).toString());
            startGame();
            idle(500);
            assertFalse(new java.io.File(GameProxy.getDownloadDir(activity) + "/pelritec/ad-missing.png").exists());

            // at still holds the unreachable ad from above, yet the latest dialog must be the
            // update prompt.
            server.initConfig.put("toUpdate", true);
            startGame();
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("升级提示", shadowTitle(update));
        } finally {
            // Both keys go back to their defaults so later tests start with no notice, ad or
            // update dialog; put returns the object, which allows the chaining.
            server.initConfig.put("toUpdate", false).put("at", "");
        }
    }

    @Test
    public void serverIdReachesTheLogAndHideFloatMenuRemovesTheButton() {
        server.addAccount("small01", "secret01");
        startAndInit();
        loginAs("small01", "secret01");
        SGGameProxy proxy = SGGameProxy.instance();
        // The callback does nothing. What is checked is that the upgrade log sent next carries
        // serverId=s9.
        proxy.initServer(activity, "s9", new SGCommonResult() {
            @Override
            public void onComplete(SGResult result, android.os.Bundle bundle) {
            }
        });
        proxy.upgradeRole(activity, "勇者", "12", "", "", null);
        await(() -> server.requests("log").stream().anyMatch(log -> log.params.get("data").contains("serverId=s9")));
        proxy.showFloatMenu(activity);
        assertNotNull(GameSdk.getInstance().floatButton.getParent());
        proxy.hideFloatMenu(activity);
        assertNull(GameSdk.getInstance().floatButton.getParent());
    }

    /**
     * Finds the view by its resource name through CommonUtils.getViewId and casts it to TextView,
     * so the id must name a TextView in the dialog.
     */
    private String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(CommonUtils.getViewId(activity, id))).getText().toString();
    }

    private static String shadowTitle(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getTitle().toString();
    }
}
