/*
 * Turns a balance query reply into a result and a Bundle that always holds a "balance" string,
 * then passes both to the callback.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceResponseHandler extends HttpCallback {
    public final ResultCallback callback;

    public BalanceResponseHandler(ApiClient api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final ValidatedResponse response) {
        response.getBodyText();
        PelriTecResult result = new PelriTecResult();
        JSONObject json = CommonUtils.parseJsonObject(response.getBodyText());
        JSONObject data = null;
        // A body that does not parse as a JSON object gets code -990001 and an empty balance.
        if (json == null) {
            result.setCodeMsg(-990001);
        } else {
            int retCode;
            try {
                retCode = json.getInt("errno");
            } catch (JSONException e) {
                // A missing or non-integer errno counts as 0, and that 0 is passed on as the
                // result code.
                retCode = 0;
            }

            String msg = "";
            // Only errno 1000 reads the data object. Any other code takes errmsg instead and
            // leaves data null, so the balance stays empty.
            if (retCode == 1000) {
                try {
                    data = json.getJSONObject("data");
                } catch (JSONException e) {
                }
            } else {
                msg = CommonUtils.optStringValue(json, "errmsg");
            }

            result.setCodeMsg(retCode, msg);
        }

        Bundle bundle = new Bundle();
        String balance = "";
        if (data != null) {
            try {
                balance = data.getString("balance");
            } catch (JSONException e) {
            }

            // The balance is always a non-null string, and it is empty when data or its balance
            // field is missing.
            if (balance == null) {
                balance = "";
            }
        }

        bundle.putString("balance", balance);
        if (callback != null) {
            callback.onResult(result, bundle);
        }

    }
}
