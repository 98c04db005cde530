/*
 * Handles a tap in the account list by fetching that account's roles and then showing them in a
 * details dialog. It builds a signed request from the tapped account and the static SdkSettings
 * values and runs it on a GetRequestThread, so onItemClick returns at once. When the reply
 * arrives, the callback collects each role's name and server into a list and opens
 * AccountDetailsFragmentDialog with that list, the switch parameters and the shared option
 * listener. The account list and the option listener are static fields of
 * AccountListFragmentDialog, read when the tap happens.
 */
package com.pelritec.internal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelritec.game.view.AccountDetailsFragmentDialog;
import com.pelritec.game.view.AccountListFragmentDialog;
import com.pelritec.sdk.PelriTecConstant;
import com.pelritec.sdk.model.PelriTecResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountItemClickListener implements AdapterView.OnItemClickListener {

    public final AccountListFragmentDialog dialog;

    public AccountItemClickListener(AccountListFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the static accounts list directly, so that list must be in the
        // adapter's order. A null entry stops the tap with NullPointerException before any request
        // is made.
        final AccountItem account = AccountListFragmentDialog.accounts.get(position);
        if (account == null) {
            throw new NullPointerException();
        }
        // Set data and open dialog
        final Bundle switchParams = new Bundle();
        // These go to the details dialog: flag is "switch", with the tapped account's uid and ts.
        switchParams.putString("uid", account.uid);
        switchParams.putString("ts", account.ts);
        switchParams.putString("flag", "switch");
        // Query data
        final Bundle postParams = new Bundle();
        // The same uid, game and platform values feed both the posted fields and the sign below,
        // so they must not be read twice with different results.
        String uid = account.uid;
        String gameCode = SdkSettings.gameId;
        String sdkName = SdkSettings.channel;
        // t is taken once so that the posted t and the t inside the sign are equal.
        String t = CommonUtils2.currentTimeSeconds();
        postParams.putString("uid", uid);
        postParams.putString("game", gameCode);
        postParams.putString("platform", sdkName);
        postParams.putString("t", t);
        // sign is md5 of uid, game, platform and t concatenated, then md5(t); for example, with uid
        // "7", game "g", platform "p" and t "100", the string is "7gp100" followed by md5("100").
        StringBuilder tmpSign = new StringBuilder();
        tmpSign.append(uid).append(gameCode).append(sdkName).append(t).append(CommonUtils2.md5(t));
        String sign = CommonUtils2.md5(tmpSign.toString());
        postParams.putString("sign", sign);
        // Filled only by the callback. It stays empty when the reply is not OK or its data cannot
        // be read, and the details dialog still opens with an empty list.
        final List<KeyValuePair> accounts = new ArrayList<>();
        HttpUtil httpUtil = new HttpUtil();
        String url = PelriTecConstant.getRoleByUidUrl;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onResponse(ValidatedResponse response) {
                PelriTecResult ret = new PelriTecResult();
                JSONObject jsonObj = CommonUtils.parseJsonObject(response.getBodyText());
                if (jsonObj == null) {
                    ret.setCodeMsg(-990001);
                } else {
                    // errno stays 0 when it is missing or not an integer, because the exception is
                    // swallowed. Any value other than 1000, including that 0, takes errmsg as the
                    // message.
                    int status = 0;
                    try {
                        status = jsonObj.getInt("errno");
                    } catch (JSONException e) {
                        // do nothing
                    }
                    JSONObject jsonData = null;
                    String msg = "";
                    if (status == 1000) {
                        try {
                            jsonData = jsonObj.getJSONObject("data");
                        } catch (JSONException e) {
                            // do nothing
                        }
                    } else {
                        msg = CommonUtils.optStringValue(jsonObj, "errmsg");
                    }
                    ret.setCodeMsg(status, msg);
                }
                if (ret.isOK()) {
                    JSONObject jsonObject;
                    try {
                        // The body is parsed again because data is read here as an array of
                        // objects with roleName and serverName. A missing key in one element
                        // throws and ends the loop, so only the pairs added before that element
                        // are kept.
                        jsonObject = new JSONObject(response.getBodyText());
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject data = array.getJSONObject(i);
                            String roleName = data.getString("roleName");
                            String serverName = data.getString("serverName");
                            accounts.add(new KeyValuePair(roleName, serverName));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Show dialog
                AccountDetailsFragmentDialog detailsFragmentDialog =
                        new AccountDetailsFragmentDialog();
                // The details dialog gets the same switchParams and option listener whether the
                // lookup succeeded or not.
                detailsFragmentDialog.setGameData(accounts, switchParams,
                        AccountListFragmentDialog.optionListener);
                // Uses the fragment manager of the list dialog's activity, so that activity must
                // still be set when the reply comes back.
                detailsFragmentDialog.show(dialog.activity.getFragmentManager(), null);
            }
        };

        // The request runs on its own thread; the details dialog opens only from the callback.
        GetRequestThread thread = new GetRequestThread(httpUtil, url, null, postParams, callback);
        thread.start();
    }
}
