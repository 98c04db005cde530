/*
 * Holds the SDK's service endpoints as static strings, computed once when the class loads. Two
 * base URLs come from PelriTecNativeMethod. Account and login endpoints are built from the user
 * base, and payment endpoints from the pay base, each by joining the base with a path name through
 * StringUtil.concat. The role lookup endpoint is a fixed absolute address that depends on neither
 * base.
 */
package com.pelritec.sdk;

import com.pelritec.sdk.utils.PelriTecNativeMethod;
import com.pelritec.internal.StringUtil;

public class PelriTecConstant {
	public static enum SIM_TYPE {
		CMCC, CUCC, CTCC, UNKNOWN, NONE
	}

	/**
	 * Set once by the static block. Reassigning them later does not change the endpoint strings
	 * already derived from them.
	 */
	public static String userBaseUrl;
	public static String payBaseUrl;

	public static String loginUrl;
	static {
		userBaseUrl = PelriTecNativeMethod.setUserBaseUrl();
		payBaseUrl = PelriTecNativeMethod.setPayBaseUrl();
		loginUrl = StringUtil.concat(new StringBuilder(), userBaseUrl, "login");
	}
	public static String logoutUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"logout");
	public static String getUserLimitUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"getUserLimit");
	public static String checkLoginUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"checkLogin");
	public static String visitorUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"visitor");
	public static String userRegUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"userReg");
	public static String userRegisterUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"userRegister");
    public static String setIdentifyCardUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"setIdentifyCard");
	public static String checkPhoneSmsUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"checkPhoneSms");
	public static String checkVisitorSmsUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"checkVisitorSms");
	public static String sendBindSmsUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"sendBindSms");
	public static String sendUnbindSmsUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"sendUnbindSms");
	public static String sendRestPwdSmsUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"sendRestPwdSms");
	/**
	 * Differs from sendRestPwdSmsUrl only in the letter case of its path name, so on a
	 * case-sensitive server the two reach different paths.
	 */
	public static String sendRestPwdSmsAltUrl = StringUtil.concat(new StringBuilder(),userBaseUrl,"sendrestpwdsms");
	public static String resetPwdByPhoneUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"resetPwdByPhone");
	public static String isIdentifyUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"isindentify");
	public static String checkRegisterUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"checkRegister");
	public static String getIdentifyUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"getIndentify");
	public static String editIdentifyUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"editIndentify");
	public static String gameForgetPwdUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"gameForgetPwd");
	public static String bindPhoneUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"bindPhone");
	public static String unbindPhoneUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"unbindPhone");
	public static String updateAccountUrl=StringUtil.concat(new StringBuilder(),userBaseUrl,"updateAccount");
	
	
	/**
	 * Payment endpoints are derived from payBaseUrl, which the static block has also set by this
	 * point.
	 */
	public static String getAccountUrl=StringUtil.concat(new StringBuilder(),payBaseUrl,"getAccount");
    public static String createOrderUrl=StringUtil.concat(new StringBuilder(),payBaseUrl,"createOrder");
	public static String payChannelsV2Url=StringUtil.concat(new StringBuilder(),payBaseUrl,"payChannelsV2");
	public static String createQrUrl=StringUtil.concat(new StringBuilder(),payBaseUrl,"createQr");

    /**
     * Not derived from either base URL, so changing the native bases leaves this address as it is.
     */
    public static String getRoleByUidUrl="http://user.stat.gamesdk.example/user/getRoleByUid";
}
