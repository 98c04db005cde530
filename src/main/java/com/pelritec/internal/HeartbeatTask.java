/*
 * Reports a heartbeat for the logged-in user. The identifying fields are packed into a JSON
 * object, and its string is sent as "data" together with an MD5 "sign" over that same string plus
 * a fixed salt. Both values therefore come from one serialization.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.game.model.SGVar;

import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HeartbeatTask implements Runnable {

    public final RoleLogRequest dataCenter;

    public HeartbeatTask(RoleLogRequest dataCenter) {
        this.dataCenter = dataCenter;
    }

    @Override
    public void run() {
        RoleLogRequest dataCenter = this.dataCenter;

        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("game", SGVar.productId);
        params.put("uid", SGVar.meUser.uid);
        params.put("adChannelId", SGVar.advertiseId);
        params.put("adChannelChildId", SGVar.adChannelChildId);
        params.put("platform", SGVar.channel.toLowerCase(Locale.ENGLISH));
        params.put("deviceId", DeviceInfo2.getAndroidId(dataCenter.context));

        // The integer division yields 300, which is 300000 milliseconds expressed in seconds.
        params.put("duration", 300000 / 1000);
        JSONObject dataObject = new JSONObject(params);

        Bundle bundle = new Bundle();

        bundle.putString("data", dataObject.toString());
        // The signed text must be exactly the "data" string sent above, so any change to one must
        // be made to the other.
        String signContent = AppUtils.md5(dataObject.toString() + "YOUR_SIGN_SALT");
        bundle.putString("sign", signContent);
        /**
         *数据网络提交
         */
        if (!SGVar.meUser.uid.equals("")) {
            // Reached only for a non-empty uid; otherwise the request is built but never sent.
            NetworkClient client = new NetworkClient();
            client.post(CallbackUrlBuilder.heartbeatUrl, bundle, new
                    RoleUpgradeDelegate(dataCenter));
        }
    }
}
