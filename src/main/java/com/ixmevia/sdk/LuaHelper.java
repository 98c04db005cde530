/*
 * Passes data from Java to Lua in a Cocos2d-x game. init stores the activity that every other
 * method uses, so it must run first. Each call is posted to the GL thread, where it delivers a
 * serialized LuaTable string either to a Lua function handle or to a global Lua function by name.
 * Handles are released after one use or kept for reuse, and each delivery then logs the string.
 */
package com.ixmevia.sdk;

import android.os.Build;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaHelper {
	
    protected static Cocos2dxActivity appActivity;
    /**
     * When true, the next log call is skipped and the flag reset, so it suppresses exactly one
     * message.
     */
    private static boolean noLog;
    
    public static void init(Cocos2dxActivity appActivity) {
    	LuaHelper.appActivity =appActivity;
    }
    
    
	/**
	 * Sends device details to the global setPhoneInfos; the table is built on the UI thread and
	 * delivered on the GL thread.
	 */
	public static void loadPhoneInfo() {
		appActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LuaTable table = new LuaTable();
				table.add("deviceId", CommonUtil.getDeviceID(appActivity));
				table.add("resolution", CommonUtil.getResolution(appActivity));
				table.add("netStatus", CommonUtil.getNetConnectStatus(appActivity));
				table.add("os", "android");
				table.add("osVersion", Build.VERSION.RELEASE);
				table.add("model", Build.MODEL);
				table.add("packageName", appActivity.getPackageName());
				LuaHelper.callLuaGlobalFunctionWithString(table.toString(), "setPhoneInfos");
			}
		});
	}
	
	/**
	 * <p>Description: 封装的把数据传给lua的方式，调用后释放lua函数</p>
	 * @param data	数据
	 * @param handle	lua函数句柄
	 */
    public static void callLuaFunctionWithString(final String data, final int handle) {
    	// The Lua state runs on the GL thread, so the call is posted there from whatever thread
    	// the caller is on; the handle is released after the call.
    	appActivity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handle, data);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(handle);
				LuaHelper.log(data);
			}});
	}
    
    /**
     * Same as callLuaFunctionWithString but keeps the handle alive, for Lua functions that are
     * called more than once.
     */
    public static void callLuaRetainFunctionWithString(final String data, final int handle) {
    	appActivity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handle, data);
				LuaHelper.log(data);
			}});
	}
    
    /**
     * Calls a global Lua function by name; no handle is involved, so nothing is released.
     */
    public static void callLuaGlobalFunctionWithString(final String data, final String globalFunction) {
    	appActivity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(globalFunction, data);
				LuaHelper.log(data);
			}});
	}
    
	
    protected static void log(String log) {
    	if (noLog){
    		noLog = false;
    		return;
    	}
    	if (log!=null)
    		Log.d("SDKHelper", log);
    }
   
}
