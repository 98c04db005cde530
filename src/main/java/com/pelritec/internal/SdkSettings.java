/*
 * Process-wide static SDK configuration and session state, shared by every class without locking.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecUser;

@SuppressWarnings("ALL")
public class SdkSettings {
	public static String channel = "examplesdk";
	/**
	 * Read on each HttpUtil.post call and appended to the sign input before hashing.
	 */
	public static String signKey = "";
	public static String gameId = "";
	public static String partner = "";
	public static String advertiseId = "";

	/**
	 * Separate from RoleLogRequest.debugMode, which EventUploadTask uses as its upload flag.
	 */
	public static boolean debugMode = false;

	public static String advertiseChildId = "";
	public static int orientation = 2;

	public static String serverUrl = "";
	public static PelriTecUser currentUser = new PelriTecUser();
	public static boolean initialized = false;
	public static boolean loggedIn = false;
	public static boolean floatButtonShowing = false;

	public static boolean supportLogout = true;
	public static boolean testMode = false;
	public static boolean loginInProgress = false;
}
