/*
 * Copies a response's status, headers and body. When the body text fails CommonUtils.isValidJson,
 * only the body is replaced, with a JSON object holding errno and errmsg from
 * PelriTecResult(-990001) plus the raw text under _original_data_. The status code is kept
 * unchanged.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

//返回数据不是json格式时，包装成json格式的错误结果
public class ValidatedResponse extends HttpResponse {

    public ValidatedResponse(HttpResponse response) {
        super(response.statusCode, response.headers, response.body);

        if (!CommonUtils.isValidJson(getBodyText())) {
            Bundle b = new Bundle();

            PelriTecResult errorResult = new PelriTecResult(-990001);
            b.putInt("errno",errorResult.getCode());
            b.putString("errmsg",errorResult.getMsg());
            b.putString("_original_data_", response.getBodyText());


            JSONObject result = new JSONObject();
            for (String key : b.keySet()) {
                try {
                    // A key whose value JSONObject rejects is printed and left out of the result.
                    result.put(key, b.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            body = result.toString().getBytes();
        }
    }
}
