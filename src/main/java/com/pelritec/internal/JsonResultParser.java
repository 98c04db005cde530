/*
 * Parses a response body into a PelriTecResult and keeps the data object when errno is 1000, so
 * callers can then read string fields from it. parse returns this, which allows chaining. ret is
 * the same object across parses and is overwritten each time.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResultParser {
    public PelriTecResult ret = new PelriTecResult();
    public JSONObject jsonData;

    public JsonResultParser parse(String responseText) {
        // Data from an earlier parse is dropped, so a failed parse leaves none.
        jsonData = null;
        JSONObject jsonObj = CommonUtils.parseJsonObject(responseText);
        if (jsonObj == null) {
            ret.setCodeMsg(-990001);
        } else {
            // An absent errno leaves 0, which is not 1000, so errmsg is read and jsonData stays
            // null.
            int status = 0;
            try {
                status = jsonObj.getInt("errno");
            } catch (JSONException e) {
                // do nothing
            }
            String msg = "";
            if (status == 1000) {
                JSONObject data = null;
                try {
                    data = jsonObj.getJSONObject("data");
                } catch (JSONException e) {
                    // do nothing
                }
                jsonData = data;
            } else {
                msg = CommonUtils.optStringValue(jsonObj, "errmsg");
            }
            ret.setCodeMsg(status, msg);
        }
        return this;
    }

    /**
     * A non-null jsonData argument is used first; a null argument falls back to the data from the
     * last parse. With no data, or when getString throws for the key, defaultValue is returned.
     */
    public String getStringOr(String key, JSONObject jsonData, String defaultValue) {
        if (jsonData == null) {
            jsonData = this.jsonData;
        }
        if (jsonData == null) {
            return defaultValue;
        }
        String val = null;
        try {
            val = jsonData.getString(key);
        } catch (JSONException e) {
            // do nothing
        }
        if (val == null) {
            val = defaultValue;
        }
        return val;
    }
}
