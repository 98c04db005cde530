/*
 * Pairs an integer code with a text message, as a Serializable holder with plain accessors.
 */
package com.pelritec.sdk.model;

import java.io.Serializable;

public class PelriTecMessage implements Serializable {
	public int code;
	public String msg;
	
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
