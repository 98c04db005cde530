/*
 * A Runnable that applies one ApiRequest config entry through AgentSettings.applyConfigEntry,
 * using the given Analytics' context, on whichever thread runs it.
 */
package com.pelritec.internal;

public class ConfigUpdateTask implements Runnable {
    public final Analytics analytics;
    public final ApiRequest configEntry;

    public ConfigUpdateTask(Analytics analytics, ApiRequest configEntry) {
        this.analytics = analytics;
        this.configEntry = configEntry;
    }

    @Override
    public void run() {
        AgentSettings.applyConfigEntry(analytics.context, configEntry);
    }
}
