package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.GameReportHelper;
import com.pelritec.game.model.SGVar;
import com.pelritec.internal.DCBean;
import com.pelritec.internal.EventStore;
import com.pelritec.internal.GameSdk;
import com.pelritec.internal.OaidApplication;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;

/** submitData as Lua calls it: the event store, the uid report, TouTiao, and the app's start. */
public class RoleTest extends GameTest {

    private static String role(int stateTag, String level) {
        return "{\"authId\":\"7001\",\"userName\":\"hero\",\"serverId\":\"s2\",\"serverName\":\"二区\",\"roleId\":\"r7\","
                + "\"roleName\":\"法师\",\"roleLevel\":\"" + level + "\",\"createTs\":\"1700000000\",\"stateTag\":" + stateTag + "}";
    }

    private static String lastEvent() {
        DCBean[] events = EventStore.EventStoreHolder.instance.loadEvents();
        return events.length == 0 ? "" : events[events.length - 1].info;
    }

    @Test
    public void createRoleIsStored() {
        startAndInit();
        GameSDKProxy.submitData(role(0, "1"));
        idle(100);
        String event = lastEvent();
        assertTrue(event, event.startsWith("func=logRoleCreate") && event.contains("roleName=%E6%B3%95%E5%B8%88"));
        assertTrue(event, event.contains("roleId=r7"));
    }

    @Test
    public void roleLoginReportsTheUidOnceAndShowsTheFloatButton() {
        server.addAccount("hero0001", "secret01");
        startAndInit();
        loginAs("hero0001", "secret01");
        int reports = server.requests("uidReport").size();
        GameSDKProxy.submitData(role(1, "5"));
        await(() -> server.requests("uidReport").size() > reports);
        assertTrue(server.requests("uidReport").get(reports).params.get("data").contains("\"uid\":\"7001\""));
        assertEquals("s2", SGVar.serverId);
        assertEquals("7001/hero/r7", SGVar.meUser.uid + "/" + SGVar.meUser.userName + "/" + SGVar.meUser.roleId);
        assertNotNull(GameSdk.getInstance().floatButton);
        assertTrue(lastEvent().startsWith("func=initServer"));
        int registers = GameReportHelper.events.size();
        GameSDKProxy.submitData(role(1, "5"));
        idle(100);
        assertEquals(registers, GameReportHelper.events.size());
        assertTrue(GameReportHelper.events.contains("register pelritec true"));
    }

    @Test
    public void upgradeIsStoredAndReported() {
        startAndInit();
        GameSDKProxy.submitData(role(3, "12"));
        idle(100);
        assertTrue(lastEvent().startsWith("func=logRoleUpgrade"));
        assertEquals("level 12", GameReportHelper.events.get(GameReportHelper.events.size() - 1));
    }

    @Test
    public void missingFieldReportsNothing() {
        startAndInit();
        String before = lastEvent();
        int reports = GameReportHelper.events.size();
        GameSDKProxy.submitData(role(3, "12").replace("\"roleId\":\"r7\",", ""));
        idle(100);
        assertEquals(before, lastEvent());
        assertEquals(reports, GameReportHelper.events.size());
    }

    @Test
    public void appStartSetsTheOaidAndCrashReporting() {
        startGame();
        assertFalse(OaidApplication.getOaid().isEmpty());
        assertNotNull(CrashReport.appId);
    }
}
