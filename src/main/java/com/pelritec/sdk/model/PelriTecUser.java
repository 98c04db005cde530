/*
 * Holds the logged-in account and its game role. update copies fields from a parsed server
 * response and stamps the time. logout blanks the identity fields and sets SdkSettings.loggedIn to
 * false. The user-name prefix "ly" is treated specially: getUserName hides it and isTrial() uses
 * it. userLimit carries name and password length rules.
 */
package com.pelritec.sdk.model;

import android.text.TextUtils;

import com.pelritec.internal.CommonUtils2;
import com.pelritec.internal.JsonResultParser;
import com.pelritec.internal.SdkSettings;
import com.pelritec.internal.StringUtil;

import java.io.Serializable;
import java.util.Locale;

public class PelriTecUser implements Serializable {
	public String uid;
	public String userName;
	public String identify = "0";// 实名认证状态
	public int userAge;// 用户的年龄
	public int blance = 0;// 用户余额
	public int isTrial = 0;// 是否试玩账号
	public int flag;
	public String roleGameUid;// 游戏内角色的uid
	public String roleGameName;// 游戏内的姓名
	public String roleGameLevel;// 游戏内等级
	public String vToken;
	/**
	 * Starts with the default bounds of PelriTecUserLimit.
	 */
	public PelriTecUserLimit userLimit = new PelriTecUserLimit();
	
	public String mobile;
	public String token;
	public String password;
	public String updateTime;
	
	public int getBlance() {
		return blance;
	}
	
	public int getFlag() {
		return flag;
	}
	public String getIdentify() {
		return identify;
	}
	
	public String getIndexUid() {
		return indexUid;
	}

	public int getIsTrial() {
		return isTrial;
	}



	
	public String getMobile() {
		return mobile;
	}
	public String getPassword() {
		return password;
	}
	
	
	public String getRoleGameLevel() {
		return roleGameLevel;
	}

	public String getRoleGameName() {
		return roleGameName;
	}

	public String getRoleGameUid() {
		return roleGameUid;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public int getUserAge() {
		return userAge;
	}

	public PelriTecUserLimit getUserLimit() {
		return userLimit;
	}

	/**
	 * Strips a leading "ly" in any case, so "LYabc" returns "abc"; after logout userName is "" and
	 * the result is "".
	 */
	public String getUserName() {
		return userName.toLowerCase(Locale.ENGLISH).startsWith("ly") ? userName.substring(2, userName.length()) : userName;
	}

	/**
	 * Declared here but used by getIndexUid above, by logout and by update.
	 */
	public	String indexUid;

	public String getvToken() {
		return vToken;
	}

	public boolean hasBindMobile() {
		return !CommonUtils2.isEmpty(mobile);
	}

	/**
	 * Decided by the name prefix alone, separate from the isTrial field that update sets from the
	 * server's "is_trial".
	 */
	public boolean isTrial() {
		return userName.toLowerCase(Locale.ENGLISH).startsWith("ly");
	}

	/**
	 * Leaves password, blance, userAge, vToken, roleGameLevel, updateTime and userLimit unchanged.
	 */
	public void logout() {
		uid = "";
		indexUid = "";
		userName = "";
		mobile = "";
		token = "";
		roleGameUid = "";
		roleGameName = "";
		isTrial = 0;
		flag = 0;
		identify = "0";
		SdkSettings.loggedIn = false;
	}

	
	public void setBlance(int blance) {
		this.blance = blance;
	}
	
	
	
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public void setIndexUid(String indexUid) {
		this.indexUid = indexUid;
	}

	public void setIsTrial(int isTrial) {
		this.isTrial = isTrial;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRoleGameLevel(String roleGameLevel) {
		this.roleGameLevel = roleGameLevel;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserAge(int userAge) {
		this.userAge = userAge;
	}

	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setvToken(String vToken) {
		this.vToken = vToken;
	}

	@Override
	public String toString() {
		return StringUtil.newBuilder("LinYouUser [uid=").append(uid).append(", userName=").append(userName).append(", mobile=").append(mobile)
				.append(", token=").append(token).append(", password=").append(password).append(", updateTime=").append(updateTime)
				.append(", roleGameUid=").append(roleGameUid).append(", roleGameName=").append(roleGameName).append(", roleGameLevel=")
				.append(roleGameLevel).append(", vToken=").append(vToken).append(", blance=").append(blance).append(", isTrial=")
				.append(isTrial).append(", userLimit=").append(userLimit).append("]").toString();
	}
	/**
	 * With the flag false, a failed or uid-less response leaves this user unchanged.
	 */
	public void update(JsonResultParser result) {
		update(result, false);
	}

	/**
	 * A response counts only when it is OK and has a non-empty uid. Otherwise the user is logged
	 * out if err_return_directly is true, and left alone if it is false.
	 */
	public void update(JsonResultParser result, boolean err_return_directly) {
		if (!result.ret.isOK() || CommonUtils2.isEmpty(result.getStringOr("uid", null, ""))) {
			if (err_return_directly) {
				logout();
			}
		} else {
			uid = result.getStringOr("uid", null, "");
			// uid, uname and mobile are always overwritten, becoming "" when missing; flag, token,
			// identify and age below change only when present.
			userName = result.getStringOr("uname", null, "");
			// Only fills indexUid when empty, so a value already set is kept.
			if (TextUtils.isEmpty(indexUid)) {// indexUid为空时设置本地提示文字
				indexUid = "\u9a8c\u8bc1\u8d26\u53f7\u540e\u83b7\u53d6";
			}

			mobile = result.getStringOr("mobile", null, "");
			if (!CommonUtils2.isEmpty(result.getStringOr("flag", null, ""))) {
				// A non-numeric flag, age or is_trial makes parseInt throw NumberFormatException.
				flag = Integer.parseInt(result.getStringOr("flag", null, ""));
			}
			if (!CommonUtils2.isEmpty(result.getStringOr("token", null, ""))) {
				token = result.getStringOr("token", null, "");
			}

			String tempIdentify = result.getStringOr("identify", null, "");
			if (!TextUtils.isEmpty(tempIdentify)) {
				this.identify = tempIdentify;
			}

			String tage = result.getStringOr("age", null, "");
			if (!TextUtils.isEmpty(tage)) {
				userAge = Integer.parseInt(tage);
			}
			try {
				// Balance is the only parse guarded: a missing or bad value sets 0.
				blance = Integer.parseInt(result.getStringOr("balance", null, ""));
			} catch (Exception e) {
				blance = 0;
			}
			isTrial = Integer.parseInt(result.getStringOr("is_trial", null, "0"));// 是否是试玩账号

			// Role fields are cleared because they belong to the previous session.
			updateTime = CommonUtils2.currentTimeSeconds();
			roleGameUid = "";
			roleGameName = "";
		}

	}
	public void updateToken(JsonResultParser result,boolean err_return_directly) {
	// A successful response without a token sets token to "".
	if(result.ret.isOK()){
		token = result.getStringOr("token", null, "");
	}
	}

}
