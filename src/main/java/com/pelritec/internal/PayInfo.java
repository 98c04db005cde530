package com.pelritec.internal;

public class PayInfo {
	
	public String productId = "";
	
	public String productName = "";
	
	public String productDesc = "";
	
	public String title;
	
	public String subject;
	
	public String extra;
	
	/**
	 * All text fields start as empty strings, never null.
	 */
	public PayInfo() {
		AppUtils.currentTimeSeconds();
		title = "";
		subject = "";
		extra = "";
	}
}
