/*
 * Carries a result code with a message and a localized message, and can render a code as a JSON
 * string. Every constructor that takes a code runs setCodeMsg, which replaces a null msg with
 * "error(code:N)" and, when AppUtils.isEmpty judges msgLocal empty, looks the code up in the
 * messages map of the CallbackUrlBuilder singleton, then falls back to msg and finally to the
 * error text. isOK treats code 1000 as success. The no-argument constructor skips all of this and
 * keeps the field defaults.
 */
package com.pelritec.game.model;

import android.os.Bundle;

import com.pelritec.internal.AppUtils;
import com.pelritec.internal.CallbackUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SGResult {
    /**
     * Shared instances with public, mutable fields, so a change to succ or unknown is seen by
     * every user of them; building them at class load runs setCodeMsg and therefore touches the
     * CallbackUrlBuilder singleton.
     */
    public static SGResult succ = new SGResult(1000, "succ");
    public static SGResult unknown = new SGResult(-990000, "unknown");
    /**
     * These defaults last only with the no-argument constructor; every other constructor
     * overwrites all three fields in setCodeMsg.
     */
    public int code = -990000;
    public String msg = "";
    public String msgLocal = "";

    public SGResult() {
    }

    public SGResult(int code) {
        setCodeMsg(code, null, null);
    }

    public SGResult(int code, String msg) {
        setCodeMsg(code, msg, null);
    }

    public SGResult(int code, String msg, String msgLocal) {
        setCodeMsg(code, msg, msgLocal);
    }

    public static String jsonFormat(int code) {
        return jsonFormat(code, null, null);
    }

    /**
     * Values are read after setCodeMsg, so a null msg is already replaced. The output has errno,
     * errmsg and lang at the top level, plus an info object with status and message.
     */
    public static String jsonFormat(int code, String msg, String msgLocal) {
        Bundle bundle = new Bundle();
        SGResult result = new SGResult(code, msg, msgLocal);
        bundle.putInt("errno", result.code);
        bundle.putString("errmsg", result.msg);
        bundle.putString("lang", result.msgLocal);
        JSONObject json = new JSONObject();
        // Copies errno, errmsg and lang into the JSON object one key at a time. For jsonFormat(5)
        // with no message entry for "5", errno is 5 and both errmsg and lang are "error(code:5)".
        for (String key : bundle.keySet()) {
            try {
                json.put(key, bundle.get(key));
            } catch (JSONException e) {
            }
        }
        try {
            JSONObject info = new JSONObject();
            info.put("status", result.code);
            info.put("message", result.msg);
            json.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static SGResult withCode(int code) {
        return new SGResult(code);
    }

    public static SGResult withCodeMsg(int code, String msg) {
        return new SGResult(code, msg);
    }

    /**
     * msg is passed as null, so it becomes "error(code:N)" while msgLocal keeps the given text.
     */
    public static SGResult withCodeMsgLocal(int code, String msgLocal) {
        return new SGResult(code, null, msgLocal);
    }

    public static SGResult withCodeMsg(int code, String msg, String msgLocal) {
        return new SGResult(code, msg, msgLocal);
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getMsgLocal() {
        return this.msgLocal;
    }

    public boolean isOK() {
        return this.code == 1000;
    }

    public void setCodeMsg(int code, String msg, String msgLocal) {
        this.code = code;
        // Only null is replaced, so an explicit empty msg stays empty. For code 42 with a null
        // msg, msg becomes "error(code:42)".
        this.msg = msg == null ? "error(code:" + code + ")" : msg;
        this.msgLocal = msgLocal;
        if (AppUtils.isEmpty(msgLocal)) {
            // look up a localized message for the code
            CallbackUrlBuilder builder = CallbackUrlBuilder.Holder.instance;
            String key = Integer.toString(this.code);
            String text;
            // A code with no entry yields an empty string, which lets the fallbacks below take
            // over.
            if (builder.messages.containsKey(key)) {
                text = builder.messages.get(key);
            } else {
                text = "";
            }
            this.msgLocal = text;
            if (AppUtils.isEmpty(this.msgLocal)) {
                this.msgLocal = this.msg;
            }
            // Reached when msg was itself judged empty, for example an explicit empty string; a
            // null msg was already replaced above.
            if (AppUtils.isEmpty(this.msgLocal)) {
                this.msgLocal = "error(code:" + code + ")";
            }
        }
    }

    /**
     * Passes an empty msgLocal so the localized lookup runs; msg is handled as in the
     * three-argument form.
     */
    public void setCodeMsg(int code, String msg) {
        setCodeMsg(code, msg, "");
    }

    /**
     * Passes an empty msg, so msg is stored as the empty string and not the error text, while
     * msgLocal still goes through the lookup and fallbacks.
     */
    public void setCodeMsg(int code) {
        setCodeMsg(code, "");
    }
}
