/*
 * Holds a request's type, URL, JSON parameters and a retry count that starts at 0.
 */
package com.pelritec.internal;

import org.json.JSONObject;

public class ApiRequest {
    public int type;
    public String url;
    public JSONObject params = new JSONObject();
    public int retryCount = 0;

    public ApiRequest(int type) {
        this.type = type;
    }
}
