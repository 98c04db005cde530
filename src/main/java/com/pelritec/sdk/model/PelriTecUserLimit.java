/*
 * Holds length bounds for user names and passwords (6 to 20 by default) and a tip text for each.
 * setNameLimit and setPwdLimit take a JSON string whose "length" is "min,max" and whose "msg" is
 * the tip; each bound is applied only if it passes its check, so defaults survive bad values.
 */
package com.pelritec.sdk.model;

import com.pelritec.internal.CommonUtils;
import com.pelritec.internal.CommonUtils2;

import java.io.Serializable;

import org.json.JSONObject;

public class PelriTecUserLimit implements Serializable {
	public int unameLenMin = 6;
	public int unameLenMax = 20;
	public int pwdLenMin = 6;
	public int pwdLenMax = 20;
	public String unameTip;
	public String pwdTip;

	public int getPwdLenMax() {
		return pwdLenMax;
	}

	public int getPwdLenMin() {
		return pwdLenMin;
	}

	public String getPwdTip() {
		return pwdTip;
	}

	public int getUnameLenMax() {
		return unameLenMax;
	}

	public int getUnameLenMin() {
		return unameLenMin;
	}

	public String getUnameTip() {
		return unameTip;
	}

	/**
	 * An empty limit string returns at once, keeping the current bounds and tip.
	 */
	public void setNameLimit(String limit) {
		if(CommonUtils2.isEmpty(limit)){
			return;
		}

		JSONObject json = CommonUtils.parseJsonObject(limit);

		String len = CommonUtils.optStringValue(json, "length");
		String msg = CommonUtils.optStringValue(json, "msg");

		// "length" must hold two comma-separated integers, or the split or parse throws.
		String[] arrLen = len.split(",");

		int min = Integer.valueOf(arrLen[0]);
		int max = Integer.valueOf(arrLen[1]);

		if (min > 0) {
			setUnameLenMin(min);
		}

		// The max check compares against the parsed min, not the stored one: "8,5" sets min 8 but
		// keeps max 20.
		if ((max > 0) && (max >= min)) {
			setUnameLenMax(max);
		}

		setUnameTip(msg);

	}

	public void setPwdLenMax(int pwdLenMax) {
		this.pwdLenMax = pwdLenMax;
	}

	public void setPwdLenMin(int pwdLenMin) {
		this.pwdLenMin = pwdLenMin;
	}

	/**
	 * Same rules as setNameLimit: "0,30" keeps min 6 and sets max 30.
	 */
	public void setPwdLimit(String limit) {
		if(CommonUtils2.isEmpty(limit)){
			return;
		}

		JSONObject json = CommonUtils.parseJsonObject(limit);

		String len = CommonUtils.optStringValue(json, "length");
		String msg = CommonUtils.optStringValue(json, "msg");

		String[] arrLen = len.split(",");

		int min = Integer.valueOf(arrLen[0]);
		int max = Integer.valueOf(arrLen[1]);

		if (min > 0) {
			setPwdLenMin(min);
		}

		if ((max > 0) && (max >= min)) {
			setPwdLenMax(max);
		}

		setPwdTip(msg);
	}

	public void setPwdTip(String pwdTip) {
		this.pwdTip = pwdTip;
	}

	public void setUnameLenMax(int unameLenMax) {
		this.unameLenMax = unameLenMax;
	}

	public void setUnameLenMin(int unameLenMin) {
		this.unameLenMin = unameLenMin;
	}

	public void setUnameTip(String unameTip) {
		this.unameTip = unameTip;
	}

}
