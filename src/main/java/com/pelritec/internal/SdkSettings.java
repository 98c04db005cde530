package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecUser;

@SuppressWarnings("ALL")
public class SdkSettings {
	public static String sdkName = "examplesdk";
	public static String accessToken = "";
	public static String appVersion = "";
	public static String sessionId = "";
	public static String deviceToken = "";

	public static boolean debugMode = false;

	public static String channelCode = "";
	public static int logLevel = 2;

	public static String serverUrl = "";
	public static PelriTecUser currentUser = new PelriTecUser();
	public static boolean initialized = false;
	public static boolean loggedIn = false;
	public static boolean paused = false;

	public static boolean logEnabled = true;
	public static boolean testMode = false;
	public static boolean loginInProgress = false;
}
