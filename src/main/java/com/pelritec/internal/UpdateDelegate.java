/*
 * Parses the "data" object of an update reply into an UpdateInfo and hands it to the callback when
 * one is set. A JSON error marks the result as no update.
 */
package com.pelritec.internal;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.interf.SGUpdateCallBackInf;
import com.pelritec.game.model.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDelegate extends SGHttpRequestDelegate {
    public final SGUpdateCallBackInf callback;

    public UpdateDelegate(PayOrderSubmitter payOrderSubmitter, SGUpdateCallBackInf callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onComplete(ResultResponse response) {
        UpdateInfo updateInfo = new UpdateInfo();
        try {
            // Every field is required: a missing key throws at that point, keeping any fields set
            // before it.
            JSONObject data = new JSONObject(response.getBodyString()).getJSONObject("data");
            updateInfo.setUpdate(data.getBoolean("toUpdate"));
            updateInfo.setCode(data.getString("versionCode"));
            updateInfo.setUrl(data.getString("downloadUrl"));
            updateInfo.setAt(data.getString("at"));
        } catch (JSONException e) {
            updateInfo.setUpdate(false);
            e.printStackTrace();
        }
        // A null callback is allowed and just drops the result.
        if (callback != null) {
            callback.onResult(updateInfo);
        }
    }
}
