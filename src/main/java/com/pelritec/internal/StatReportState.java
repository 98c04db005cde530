/*
 * Holds the outcome of one report attempt and turns it into a JSON object with short keys for
 * sending.
 */
package com.pelritec.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class StatReportState {

    public long time = 0;

    public int state = 0;

    public String domain = "";

    public int port = 0;

    public String remoteIp = "";

    /**
     * A null domain or remote IP is left out. "ts" is the current time in whole seconds, taken at
     * serialization, and is separate from the time field. A JSONException is swallowed, so
     * whatever was already put is returned.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("tm", this.time);
            jSONObject.put("st", this.state);
            if (this.domain != null) {
                jSONObject.put("dm", this.domain);
            }
            jSONObject.put("pt", this.port);
            if (this.remoteIp != null) {
                jSONObject.put("rip", this.remoteIp);
            }
            jSONObject.put("ts", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
        }
        return jSONObject;
    }
}
