package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGUpdateCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.game.model.UpdateInfo;
import com.pelritec.internal.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.PlatformServer;

/** Start, init, device info, network status, exit and the start-up config reply. */
public class StartTest extends GameTest {

    @Test
    public void initReachesLua() {
        startGame();
        GameSDKProxy.initSDK("", 1);
        assertEquals("onInitResult {code=0.0,}", lua("onInitResult"));
    }

    @Test
    public void initFailsAfterRetriesWhenServerIsUnreachable() throws Exception {
        server.stop();
        try {
            startGame();
            idle(7500);
            assertFalse(SGGameProxy.instance().initialized);
            assertEquals(0, SGGameProxy.instance().initRetryCount);
            GameSDKProxy.initSDK("", 1);
            assertEquals("onInitResult {code=1.0,}", lua("onInitResult"));
        } finally {
            server = new PlatformServer(18080).start();
        }
    }

    @Test
    public void deviceInfoAndNetworkStatusReachLua() {
        startGame();
        GameSDKProxy.loadPhoneInfo("", 7);
        String info = lua("handle 7");
        assertTrue(info, info.contains("['packageName']='com.pelritec.games'"));
        assertTrue(info, info.matches(".*\\['deviceId'\\]='[0-9a-f]{32}'.*"));
        assertTrue(info, info.matches(".*\\['resolution'\\]='\\d+\\*\\d+'.*"));
        LuaHelper.loadPhoneInfo();
        String global = lua("setPhoneInfos");
        assertTrue(global, global.contains("['os']='android'") && global.contains("['netStatus']="));
        GameSDKProxy.getNetStatus("", 8);
        assertTrue(lua("handle 8").matches("handle 8 \\{\\['status'\\]='\\w+',\\}"));
    }

    @Test
    public void backPressedAsksBeforeExit() {
        startGame();
        GameSDKProxy.onBackPressed("", 3);
        idle(100);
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
        server.initConfig.put("at", PlatformServer.json("type", "notice", "notice", PlatformServer.json("title", "维护公告",
                "content", "今晚维护", "btnMsg", "知道了", "downloadUrl", "", "type", 0, "isClose", false)).toString());
        startGame();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("今晚维护", text(notice, "ly_tv_message"));

        server.initConfig.put("at", PlatformServer.json("type", "ad", "ad", PlatformServer.json(
                "imageUrl", "http://127.0.0.1:18080/pay/createQr?codeUrl=ad", "downloadUrl", new org.json.JSONArray())).toString());
        startGame();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing() && ad.findViewById(CommonUtils.getViewId(activity, "ly_user_center_extension")) != null);

        server.initConfig.put("toUpdate", true);
        startGame();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("升级提示", shadowTitle(update));
        server.initConfig.put("toUpdate", false).put("at", "");
    }

    @Test
    public void smallCallsAGameMayMakeDirectly() {
        startGame();
        SGGameProxy proxy = SGGameProxy.instance();
        final SGResult[] results = new SGResult[1];
        proxy.initServer(activity, "s9", new SGCommonResult() {
            @Override
            public void onComplete(SGResult result, android.os.Bundle bundle) {
                results[0] = result;
            }
        });
        assertEquals("s9", SGVar.serverId);
        assertTrue(results[0].isOK());
        final UpdateInfo[] update = new UpdateInfo[1];
        proxy.checkVersionUpdate(activity, new SGUpdateCallBackInf() {
            @Override
            public void onResult(UpdateInfo updateInfo) {
                update[0] = updateInfo;
            }
        });
        assertFalse(update[0].isUpdate());
        proxy.setUserRoleId("r1");
        proxy.setUserRoleName("勇者");
        proxy.setUserRoleLevel("12");
        assertSame(SGVar.meUser, proxy.getUser());
        assertEquals("r1/勇者/12", proxy.getUser().roleId + "/" + proxy.getUser().roleName + "/" + proxy.getUser().roleLevel);
        assertFalse(proxy.userCenter(activity));
        assertFalse(proxy.has3rdExitView(activity));
        proxy.hideFloatMenu(activity);
    }

    private String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(CommonUtils.getViewId(activity, id))).getText().toString();
    }

    private static String shadowTitle(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getTitle().toString();
    }
}
