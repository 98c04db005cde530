/*
 * Carries an operation outcome as a numeric code plus message, where only code 1000 counts as
 * success. setCodeMsg fills in a default message when none is given, and jsonFormat turns a code
 * and message into a JSON string with errno and errmsg keys by way of an Android Bundle.
 */
package com.pelritec.sdk.model;

import android.os.Bundle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作结果ChuXinResult类型
 * 
 */
public class PelriTecResult implements Serializable {
	/**
	 * Stays -990000, which isOK treats as failure, until a code is set.
	 */
	public int code = -990000;
	public String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isOK() {
		return code == 1000;
	}

	public void setCode(int code) {
		this.code = code;
	}


	/**
	 * Passes an empty string, so msg becomes "" instead of the generated "error(code:N)" text.
	 */
	public void setCodeMsg(int code) {
		setCodeMsg(code, "");
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public static String jsonFormat(int error_code) {
		return jsonFormat(error_code,null,null);
	}

	/**
	 * Example: jsonFormat(5) builds a result whose msg is "error(code:5)", then returns a JSON
	 * object with errno 5 and that errmsg.
	 */
	public static String jsonFormat(int error_code, String msg, String errMsg) {
		Bundle bund = new Bundle();
		
		PelriTecResult result=new PelriTecResult(error_code, msg, errMsg);
		
		bund.putInt("errno", result.code);
		bund.putString("errmsg", result.msg);

		JSONObject obj = new JSONObject();
		for (String key : bund.keySet()) {
			try {
				obj.put(key, bund.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return obj.toString();
	}

	/**
	 * Only a null msg is replaced; an empty string is kept as given.
	 */
	public void setCodeMsg(int error_code, String msg) {
		code = error_code;
		if (msg == null) {
			msg = "error(code:" + error_code + ")";
		}
		this.msg = msg;
	}

	public static PelriTecResult withCodeMsg(int code, String msg, String errMsg){
		return new PelriTecResult(code, msg, errMsg);
	}

	public PelriTecResult() {
	}

	public PelriTecResult(int error_code) {
		setCodeMsg(error_code, null);
	}

	public PelriTecResult(int error_code, String msg, String errMsg) {
		setCodeMsg(error_code, msg);
	}
}
