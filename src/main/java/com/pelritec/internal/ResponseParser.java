/*
 * Turns a JSON server reply with errno, errmsg and data into an SGResult and a data object.
 * Callers create a parser, call parse with the body, check isSuccess and then read fields with
 * getDataString.
 */
package com.pelritec.internal;

import com.pelritec.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseParser {

    public SGResult result;

    public JSONObject data;

    public ResponseParser() {
        this.result = new SGResult();
        this.data = null;
    }

    public boolean isSuccess() {
        // Success means errno 1000.
        return result.getCode() == 1000;
    }


    public ResponseParser parse(String body){
        // Data from an earlier parse is dropped, so a failed parse leaves none.
        data = null;
        JSONObject json = null;
        if (!AppUtils.isEmpty(body) && CommonUtils.isValidJsonLoose(body)) {
            try {
                JSONTokener jsonTokener = new JSONTokener(body);
                Object value = jsonTokener.nextValue();
                // A JSON array is not a reply: it parses as a failure.
                json = value instanceof JSONObject ? (JSONObject) value : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json == null){
            // A body that is empty, fails the loose JSON check, or does not parse to an object
            // gets code -990001, and data stays null.
            result.setCodeMsg(-990001);
            return this;
        }

        // A missing errno reads as 0, which isSuccess treats as a failure.
        int errno  = json == null ? 0 : json.optInt("errno");
        String errMsg = json == null ? "" : json.optString("errmsg");
        result.setCodeMsg(errno, errMsg);

        data = json == null ? null : json.optJSONObject("data");

        return this;
    }

    public String getDataString(String param) {
        String result = "";
        if (data != null) {
            // Returns an empty string when there is no data or the key is absent.
            result = data.optString(param, "");
        }

        return result;
    }
}
