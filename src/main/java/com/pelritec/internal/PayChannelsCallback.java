/*
 * Parses the pay channel response body and turns it into a handler message for the pay fragment.
 * The body is read as JSON; errno 1000 supplies the data object, any other errno keeps errmsg as
 * the message. On success the certification and payable fields can end the flow before the
 * payChannels array is read. Each branch ends by sending one message to the fragment's handler.
 */
package com.pelritec.internal;

import android.os.Message;
import android.text.TextUtils;

import com.pelritec.sdk.model.PelriTecResult;
import com.pelritec.sdk.view.fragment.pay.PelriTecPayFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports to the fragment handler: GET_PAY_CHANNEL_FAIL or PAY_CHANNELS with the channel list.
 * Certification "0" gives CURRENT_NOT_AUTH, or CURRENT_NOT_BIND for trial users; payable "0" gives
 * PAY_FAIL.
 */
public class PayChannelsCallback extends HttpCallback {

    public final PelriTecPayFragment fragment;

    public PayChannelsCallback(PelriTecPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ValidatedResponse response) {
        PelriTecResult result = new PelriTecResult();
        JSONObject jsonResult = CommonUtils.parseJsonObject(response.getBodyText());

        JSONObject jsonData = null;
        // A body that does not parse as a JSON object gets code -990001 and no data.
        if (jsonResult == null) {
            result.setCodeMsg(-990001);
        } else {
            int retCode;
            try {
                // A missing or non-integer errno becomes 0; only errno 1000 reads the data object.
                retCode = jsonResult.getInt("errno");
            } catch (JSONException e) {
                retCode = 0;
            }
            String retMsg;
            if (retCode == 1000) {
                retMsg = "";

                try {
                    // With errno 1000 but no data object, jsonData stays null, so certification
                    // and payable read as empty and the missing array below sends
                    // GET_PAY_CHANNEL_FAIL.
                    jsonData = jsonResult.getJSONObject("data");
                } catch (JSONException e) {

                }

            } else {
                retMsg = CommonUtils.optStringValue(jsonResult, "errmsg");
            }

            result.setCodeMsg(retCode, retMsg);
        }

        if (result.isOK()) {
            String certification;

            if (jsonData != null) {
                try {
                    certification = jsonData.getString("certification");
                } catch (JSONException e) {
                    certification = null;
                }
                if (certification == null) {
                    certification = "";
                }
            } else {
                certification = "";
            }

            // An empty or missing certification skips both the certification and payable checks
            // and goes straight to the channel list.
            if (!TextUtils.isEmpty(certification)) {

                // Either message for certification "0" ends the flow without a channel list.
                if ("0".equals(certification)) {
                    if (SdkSettings.currentUser.isTrial()) {
                        fragment.handler.sendEmptyMessage(PelriTecPayFragment.CURRENT_NOT_BIND);
                    } else {
                        fragment.handler.sendEmptyMessage(PelriTecPayFragment.CURRENT_NOT_AUTH);
                    }

                    return;
                }

                String payable;

                // payable is read the same way as certification: missing, non-string or null all
                // become "".
                if (jsonData != null) {
                    try {
                        payable = jsonData.getString("payable");
                    } catch (JSONException e) {
                        payable = null;
                    }
                    if (payable == null) {
                        payable = "";
                    }
                } else {
                    payable = "";
                }


                // payable "0" stops the flow. Only certification "1" attaches a message; otherwise
                // PAY_FAIL is sent with no obj.
                if (!TextUtils.isEmpty(payable) && "0".equals(payable)) {
                    Message msg = Message.obtain();
                    msg.what = PelriTecPayFragment.PAY_FAIL;

                    if ("1".equals(certification)) {
                        msg.obj = "\u672a\u6210\u5e74\u4e0d\u80fd\u652f\u4ed8";
                    }
                    fragment.handler.sendMessage(msg);
                    return;
                }
            }

            // getJSONArray throws when payChannels is missing or not an array; the exception is
            // swallowed and jsonArray stays null.
            JSONArray jsonArray = null;
            if (jsonData != null) {
                try {
                    jsonArray = jsonData.getJSONArray("payChannels");
                } catch (JSONException ignored) {

                }
            }

            // Only channels with status true are listed. A malformed item or missing field fails
            // the whole list, and GET_PAY_CHANNEL_FAIL is sent instead.
            if (jsonArray != null) {
                int count = jsonArray.length();
                try {
                    List<PayChannelInfo> list = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        // getBoolean also accepts the strings "true" and "false"; items with
                        // status false are skipped, so an array with no active channels sends
                        // PAY_CHANNELS with an empty list.
                        if (item.getBoolean("status")) {
                            PayChannelInfo payChannel = new PayChannelInfo();
                            // The name, payChannel and childChannel fields fill the name, value
                            // and info fields; getString also turns numbers into text.
                            payChannel.name = item.getString("name");
                            payChannel.value = item.getString("payChannel");
                            payChannel.info = item.getString("childChannel");
                            list.add(payChannel);
                        }
                    }

                    Message msg = Message.obtain();
                    msg.obj = list;
                    msg.what = PelriTecPayFragment.PAY_CHANNELS;

                    fragment.handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.handler.sendEmptyMessage(PelriTecPayFragment.GET_PAY_CHANNEL_FAIL);
                }
            } else {
                // A missing payChannels array also sends GET_PAY_CHANNEL_FAIL.
                fragment.handler.sendEmptyMessage(PelriTecPayFragment.GET_PAY_CHANNEL_FAIL);
            }
        } else {
            // When the result is not OK, the errmsg kept above is not passed on; only
            // GET_PAY_CHANNEL_FAIL is sent.
            fragment.handler.sendEmptyMessage(PelriTecPayFragment.GET_PAY_CHANNEL_FAIL);
        }
    }

}
