/*
 * Holds role, product and user fields for a payment. Every String field starts as the empty
 * string, set either by an initializer or by the constructor.
 */
package com.pelritec.internal;

public class PayInfo {
	
	public String roleId = "";
	
	public String productName = "";
	
	public String productDesc = "";
	
	public String uid;
	
	public String subject;
	
	public String userName;
	
	public String roleName = "";
	
	public String roleLevel = "";
	
	public String openId = "";
	
	public PayInfo() {
		AppUtils.currentTimeSeconds();
		uid = "";
		subject = "";
		userName = "";
	}
}
