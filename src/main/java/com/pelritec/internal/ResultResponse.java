/*
 * Wraps an SGHttpResponse so its body is always JSON. Status and headers are kept. A body that
 * CommonUtils.isValidJsonLoose rejects is replaced by an error object with errno -990001, errmsg,
 * lang and the raw text under "_original_data_".
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ResultResponse extends SGHttpResponse {

    public ResultResponse(SGHttpResponse origin) {
        super(origin.statusCode, origin.headers, origin.body);
        if (!CommonUtils.isValidJsonLoose(this.getBodyString())) {
            Bundle dataBundle = new Bundle();
            SGResult sr = new SGResult(-990001);
            dataBundle.putInt("errno", sr.getCode());
            dataBundle.putString("errmsg", sr.getMsg());
            dataBundle.putString("lang", sr.getMsgLocal());
            dataBundle.putString("_original_data_", origin.getBodyString());
            JSONObject jo = new JSONObject();
            for (String key: dataBundle.keySet()) {
                try {
                    // A key whose value JSONObject rejects is logged and left out; the other keys
                    // still go in.
                    jo.put(key, dataBundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
           this.body = jo.toString().getBytes();
        }
    }
}
