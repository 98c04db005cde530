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
        return result.getCode() == 1000;
    }


    public ResponseParser parse(String body){
        JSONObject json = null;
        if (!AppUtils.isEmpty(body) && CommonUtils.isValidJsonLoose(body)) {
            try {
                JSONTokener jsonTokener = new JSONTokener(body);
                json = (JSONObject) jsonTokener.nextValue();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json == null){
            result.setCodeMsg(-990001);
            return this;
        }

        int errno  = json == null ? 0 : json.optInt("errno");
        String errMsg = json == null ? "" : json.optString("errmsg");
        result.setCodeMsg(errno, errMsg);

        data = json == null ? null : json.optJSONObject("data");

        return this;
    }

    public String getDataString(String param) {
        String result = "";
        if (data != null) {
            result = data.optString(param, "");
        }

        return result;
    }
}
