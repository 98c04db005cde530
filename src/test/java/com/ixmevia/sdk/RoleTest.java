/*
 * Drives GameSDKProxy.submitData with the role JSON that role() builds, where stateTag picks the
 * event: 0 is a role creation, 1 a role login and 3 an upgrade. Results are read from the requests
 * the test server recorded, found by path name, and from GameReportHelper.events. Each test counts
 * or measures these before its call and looks only past that mark, so entries left by earlier
 * steps do not count. The last test instead checks the activation request that startGame sends
 * while the default time zone is pinned to UTC.
 */
package com.ixmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.GameReportHelper;
import com.pelritec.game.model.SGVar;
import com.pelritec.internal.EventStore;
import com.pelritec.internal.GameSdk;
import com.pelritec.internal.OaidApplication;

import org.junit.Test;

import standin.PlatformServer;

/** submitData as Lua calls it: the events reaching the log host, the uid report, TouTiao, and the start's activation report. */
public class RoleTest extends GameTest {

    /**
     * stateTag goes in as a JSON number and every other field as a string; role(3, "12") ends with
     * "roleLevel":"12","createTs":"1700000000","stateTag":3}.
     */
    private static String role(int stateTag, String level) {
        return "{\"authId\":\"7001\",\"userName\":\"hero\",\"serverId\":\"s2\",\"serverName\":\"二区\",\"roleId\":\"r7\","
                + "\"roleName\":\"法师\",\"roleLevel\":\"" + level + "\",\"createTs\":\"1700000000\",\"stateTag\":" + stateTag + "}";
    }

    /** The events the log host has received, in order. */
    private static String logged() {
        // Joins the data parameter of every request whose path ends in /log, so a length taken
        // before a call marks where the later events begin.
        StringBuilder events = new StringBuilder();
        for (PlatformServer.Received log : server.requests("log")) {
            events.append(log.params.get("data"));
        }
        return events.toString();
    }

    @Test
    public void createRoleReachesTheLogHostAndLeavesTheStore() {
        startAndInit();
        int logs = logged().length();
        GameSDKProxy.submitData(role(0, "1"));
        await(() -> logged().length() > logs);
        String event = logged().substring(logs);
        // The event text URL-encodes its values, so roleName is matched in its percent-encoded
        // form.
        assertTrue(event, event.startsWith("[\"func=logRoleCreate") && event.contains("roleName=%E6%B3%95%E5%B8%88"));
        assertTrue(event, event.contains("roleId=r7"));
        await(() -> EventStore.EventStoreHolder.instance.loadEvents().length == 0);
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
        // Waiting for the initServer log that carries the uid before counting means the second
        // submit below is measured against a list that has settled.
        await(() -> logged().contains("func=initServer") && logged().contains("uid=7001"));
        int registers = GameReportHelper.events.size();
        // A second role login with the same data must add no GameReportHelper entry, which shows
        // the register report is made only once.
        GameSDKProxy.submitData(role(1, "5"));
        idle(100);
        assertEquals(registers, GameReportHelper.events.size());
        assertTrue(GameReportHelper.events.contains("register pelritec true"));
    }

    @Test
    public void upgradeIsLoggedAndReported() {
        startAndInit();
        GameSDKProxy.submitData(role(3, "12"));
        await(() -> logged().contains("func=logRoleUpgrade"));
        assertEquals("level 12", GameReportHelper.events.get(GameReportHelper.events.size() - 1));
    }

    @Test
    public void missingFieldReportsNothing() {
        startAndInit();
        int logs = server.requests("log").size();
        int reports = GameReportHelper.events.size();
        // Removing the field together with its trailing comma keeps the JSON valid, so only the
        // missing roleId can explain why nothing is sent.
        GameSDKProxy.submitData(role(3, "12").replace("\"roleId\":\"r7\",", ""));
        idle(300);
        assertEquals(logs, server.requests("log").size());
        assertEquals(reports, GameReportHelper.events.size());
    }

    @Test
    public void startSendsTheDeviceActivationWithTheOaid() {
        int reports = server.requests("logActive").size();
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        try {
            startGame();
            // The await stays inside the try so the request is sent while UTC is still the
            // default, which is why timezone must then be "0".
            await(() -> server.requests("logActive").size() > reports);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        String oaid = server.requests("logActive").get(reports).params.get("oaid");
        assertFalse(oaid.isEmpty());
        assertEquals(OaidApplication.getOaid(), oaid);
        assertEquals("0", server.requests("logActive").get(reports).params.get("timezone"));
    }
}
