/*
 * Bridges a Cocos2d-x Lua game to the SGGameProxy SDK. onCreate stores the activity, starts SDK
 * initialization and registers the login listener, and the lifecycle methods forward Activity
 * events to SGGameProxy. Lua-facing calls such as initSDK, login, pay and submitData post their
 * work to the UI thread. Results come back through the sg* methods, which build a LuaTable and
 * hand it to LuaHelper, either by a one-use Lua function handle or by a global Lua function name.
 * The pay and exit handles wait in static fields between request and SDK callback, and both
 * onCreate and LuaHelper.init must have run before any call.
 */
package com.ixmevia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.pelritec.game.SGGameProxy;
import com.pelritec.game.interf.SGCommonResult;
import com.pelritec.game.interf.SGExitCallbackInf;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.interf.SGReportDataBackInf;
import com.pelritec.game.interf.SGRoleOptCallBackInf;
import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.model.SGGameConfig;
import com.pelritec.game.model.SGResult;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKProxy {

    public static final String TAG = "GameSDKProxy";
    
	/**
	 * Sent to Lua in the code field; LuaTable stores numbers as floats, so Lua receives 0.0 or
	 * 1.0.
	 */
	public final static int CODE_SUCCESS = 0;
    public final static int CODE_FAIL = 1;
    /**
     * Set by onCreate and read by every SDK call and dialog below, so it is null until onCreate
     * has run.
     */
    private static Activity sAppActivity;
    /**
     * Written only by the initWithConfig callback and read by initSDK, so initSDK reports failure
     * if it runs before that callback has succeeded.
     */
    private static boolean isInit;
    /**
     * Handle of the pending pay request, answered by sgPaySuccess or sgPayFail and then reset to
     * 0; only one payment can be outstanding, since a second pay overwrites it.
     */
    private static int payCallBackHandler;
    /**
     * Handle saved by onBackPressed for sgExit, which resets it to 0 after use.
     */
    private static int exitCallBackHandler;

	/**
	 * Must run before every other method here. Initialization finishes later through the callback,
	 * while listener registration, applicationInit and onCreate follow at once without waiting for
	 * it.
	 */
	public static void onCreate(final Activity activity) {
		sAppActivity = activity;
        
        // 标记支持返回键
        Cocos2dxHelper.setBoolForKey("support_back", true);

        SGGameConfig mConfig = new SGGameConfig();
        mConfig.setDebugState(false);
        mConfig.setLocation("cn");
        mConfig.setorientation(2);
        mConfig.setProductId("YOUR_PRODUCT_ID");
        mConfig.setSignKey("YOUR_SIGN_KEY");


        SGGameProxy.instance().initWithConfig(activity, mConfig, new SGCommonResult() {
            @Override
            public void onComplete(SGResult result, Bundle bundle) {
                // A null result counts as failure; String.valueOf prints null result or bundle as
                // the text "null" instead of throwing.
                if ((result != null) && (result.isOK())) {
                    isInit = true;
                } else {
                    Log.i("MSG", String.valueOf(result));//输出详细信息
                    Log.i("MSG2", String.valueOf(bundle));
                    isInit = false;
                }
            }
        });


        // The listener turns SDK login and logout events into the global Lua functions
        // onLoginResult and onLogoutResult.
        SGUserListenerInf listener = initSdkListener();
        SGGameProxy.instance().setUserListener(activity, listener);
        SGGameProxy.instance().applicationInit(activity);
        SGGameProxy.instance().onCreate(activity);
	}

    /**
     * A successful login passes the SDK message on as the token; any other login result reports
     * failure, while an unsuccessful logout sends nothing to Lua.
     */
    public static SGUserListenerInf initSdkListener(){
        SGUserListenerInf listener = new SGUserListenerInf() {
            @Override
            public void onLogin(SGResult loginInfo) {
                if (loginInfo.isOK()) {
                    String loginData = loginInfo.getMsg();
                    System.err.println("login data received");
                    sgLoginSuccess(loginData);
                } else {
                    sgLoginFail();
                }
            }

            @Override
            public void onLogout(SGResult result) {
                if (result.isOK()) {
                    sgLogout();
                }
            }
        };
        return listener;
    }
    
    /**
     * Each forwarder below passes the matching Activity event straight to SGGameProxy.
     */
    public static void onStart(final Activity activity) {
    	SGGameProxy.instance().onStart(activity);
    }
    
    public static void onResume(final Activity activity) {
    	SGGameProxy.instance().onResume(activity);
    }
    
    public static void onPause(final Activity activity) {
    	SGGameProxy.instance().onPause(activity);
    }
    
    public static void onStop(final Activity activity) {
    	SGGameProxy.instance().onStop(activity);
    }
    
    public static void onDestroy(final Activity activity) {
    	SGGameProxy.instance().onDestroy(activity);
    }
    
    public static void onRestart(final Activity activity) {
    	SGGameProxy.instance().onRestart(activity);
    }
    
    public static void onActivityResult(final Activity activity, final int requestCode, final int resultCode, Intent intent) {
    	SGGameProxy.instance().onActivityResult(activity, requestCode, resultCode, intent);
    }
    
    public static void onNewIntent(final Intent intent) {
    	SGGameProxy.instance().onNewIntent(intent);
    }
    
    public static void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    }
    
    public static void onSaveInstanceState(final Bundle outState) {
    }

    /**
     * Encodes the bytes of code in the platform default charset as Base64 without line breaks; for
     * example "ab" becomes "YWI=". A null code throws NullPointerException.
     */
    public static String getBase64(String code) {
        return new String(Base64.encode(code.getBytes(), Base64.NO_WRAP));
    }

    //-----------------------------
	//---------调用SDK接口----------
    //-----------------------------

    public static void loadPhoneInfo(String msg, final int handle) {
		// Collects device details on the UI thread and answers through handle, which
		// sgLoadInfoSuccess releases after the call; the details come from LuaHelper.appActivity,
		// so LuaHelper.init must have run.
		sAppActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String deviceId = CommonUtil.getDeviceID(LuaHelper.appActivity);
				String resolution = CommonUtil.getResolution(LuaHelper.appActivity);
				String netStatus = CommonUtil.getNetConnectStatus(LuaHelper.appActivity);
				String osVersion = Build.VERSION.RELEASE;
				String model = Build.MODEL;
				String packageName = LuaHelper.appActivity.getPackageName();
				
				sgLoadInfoSuccess(handle, deviceId, resolution, osVersion, model, packageName);
			}
		});
	}
	
	/**
	 * Same pattern as loadPhoneInfo with only the network status; the handle is released after the
	 * reply.
	 */
	public static void getNetStatus(String msg, final int handle) {
		sAppActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String status = CommonUtil.getNetConnectStatus(LuaHelper.appActivity);
				sgGetNetStatusSuccess(handle, status);
			}
		});
	}

    /**
     * handle is not used: the result goes to the global onInitResult, chosen by whatever isInit
     * holds when the runnable runs.
     */
    public static void initSDK(String msg, final int handle) {
        sAppActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isInit) {
                    sgInitSuccess();
                } else {
                    sgInitFail();
                }
            }
        });
    }

    /**
     * Only starts the SDK login; the outcome arrives later through the listener from
     * initSdkListener, not through handle.
     */
    public static void login(String msg, final int handle) {
        sAppActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                SGGameProxy.instance().login(sAppActivity, null);
            }

        });
    }

    /**
     * Prefers an account switch when the SDK reports it supported, otherwise logs out; either
     * result reaches Lua through the listener's onLogout.
     */
    public static void logout(String msg, final int handle) {
        sAppActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (SGGameProxy.instance().isSupportChangeAccount(sAppActivity, null)) {
                    SGGameProxy.instance().changeAccount(sAppActivity, null);
                } else {
                    SGGameProxy.instance().logout(sAppActivity, null);
                }
            }

        });
    }

    /**
     * params must be a JSON object with productName, productId, extInfo and an integer amount; for
     * example amount 600 buys one unit, the 1 passed to payFixed, at 600.
     */
    public static void pay(final String params, final int handle) {
        // Stored before posting, because the SDK pay callback carries no handle of its own and
        // answers through this field.
        payCallBackHandler = handle;
        sAppActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String productName = jsonObject.getString("productName");
                    String productId = jsonObject.getString("productId");
                    int price = jsonObject.getInt("amount");
                    String extInfo = jsonObject.getString("extInfo");
                    SGGameProxy.instance().payFixed(sAppActivity, productName, productId, price, 1, extInfo,new SGPayCallBackInf() {
                        @Override
                        public void onPay(SGResult result) {
                            if (result.isOK()) {
                                sgPaySuccess();
                            } else {
                                sgPayFail();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Bad JSON or a missing key is answered as a payment failure, so the saved
                    // handle is still called and released.
                    sgPayFail();
                }
            }

        });
    }

	/**
	 * Stores the handle for sgExit, then asks the SDK to exit. If the SDK offers no exit screen, a
	 * confirm dialog answers handle directly with code 1 on cancel or code 0 on confirm, and each
	 * answer releases it.
	 */
	public static void onBackPressed(String msg, final int handle) {
        exitCallBackHandler = handle;
		sAppActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SGGameProxy.instance().exit(sAppActivity, new SGExitCallbackInf() {

					@Override
					public void onNo3rdExiterProvide() {
						AlertDialog.Builder normalDialog = new AlertDialog.Builder(sAppActivity);
				        normalDialog.setTitle("提示");
				        normalDialog.setMessage("确定是否退出游戏？");
				        normalDialog.setNegativeButton("取消", 
				            new DialogInterface.OnClickListener() {
			                @Override
			                public void onClick(DialogInterface dialog, int which) {
                                LuaTable table = new LuaTable();
                                table.add("code", 1);
                                table.add("msg", "取消退出游戏");
                                LuaHelper.callLuaFunctionWithString(table.toString(), handle);
			                }
				        });
				        normalDialog.setPositiveButton("确定", 
				            new DialogInterface.OnClickListener() {
				                @Override
				                public void onClick(DialogInterface dialog, int which) {
                                    LuaTable table = new LuaTable();
                                    table.add("code", 0);
                                    table.add("msg", "Android退出游戏");
                                    LuaHelper.callLuaFunctionWithString(table.toString(), handle);
				                }
				        });
				        normalDialog.create().show();
					}
					@Override
					public void onExit() {
						// Exit handled by the SDK: reported through the handle stored in
						// exitCallBackHandler.
						sgExit();
					}});
			}
		});
	}

    /**
     * params needs authId, userName, serverId, serverName, roleId, roleName, roleLevel and
     * createTs; if any is missing the JSONException is only printed and nothing is sent. Without
     * stateTag nothing is reported either.
     */
    public static void submitData(final String params) {
        sAppActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String uid = jsonObject.getString("authId");
                    String uName = jsonObject.getString("userName");
                    String serverId = jsonObject.getString("serverId");
                    String serverName = jsonObject.getString("serverName");
                    String roleId = jsonObject.getString("roleId");
                    String roleName = jsonObject.getString("roleName");
                    String roleLv = jsonObject.getString("roleLevel");
                    String createTs = jsonObject.getString("createTs");

                    if (jsonObject.has("stateTag")) {
                        int type = jsonObject.getInt("stateTag");

                        // Maps stateTag to the SDK report type: 0 (create role) gives 4, 1 (login)
                        // gives 1, 2 gives 2, 3 (level up) gives 3; any other value leaves 0 and
                        // skips reportOptData.
                        int reportType = 0;
                        if (type == 0) { // 创建角色
                            reportType = 4;
                            Map<String, String> createMap = new HashMap<String, String>();
                            createMap.put("roleName", roleName);
                            createMap.put("desc", "");
                            createMap.put("extendStr", "");
                            createMap.put("serverId", serverId);
                            createMap.put("serverName", serverName);
                            createMap.put("roleId", roleId);
                            createMap.put("roleCreateTime", createTs);
                            SGGameProxy.instance().createRole(sAppActivity, createMap, new SGRoleOptCallBackInf() {

                                @Override
                                public void onUpgrade(SGResult result) {
                                }

                                @Override
                                public void onCreate(SGResult result) {
                                    result.isOK();
                                }
                            });
                        } else if (type == 1) {
                            //-------登录---------
                            SGGameProxy.instance().setUid(uid);
                            SGGameProxy.instance().setUName(uName);
                            SGGameProxy.instance().showFloatMenu(sAppActivity);

                            // Role data goes to submitExtendData under zone names: serverId as
                            // zoneId and serverName as zoneName.
                            HashMap<String, String> extraMap = new HashMap<String, String>();
                            extraMap.put("roleId", roleId);
                            extraMap.put("roleName", roleName);
                            extraMap.put("roleLevel", roleLv);
                            extraMap.put("zoneId", serverId);
                            extraMap.put("zoneName", serverName);
                            SGGameProxy.instance().submitExtendData(sAppActivity, extraMap);
                            reportType = 1;
                        } else if (type == 2) {
                            reportType = 2;
                        } else if (type == 3) {


                            //-----升级角色-----
                            Map<String, String> upgradeMap = new HashMap<String, String>();
                            upgradeMap.put("roleName", roleName);
                            upgradeMap.put("roleLevel", roleLv);
                            upgradeMap.put("desc", "");
                            upgradeMap.put("extendStr", "");
                            upgradeMap.put("serverId", serverId);
                            upgradeMap.put("serverName", serverName);
                            upgradeMap.put("roleId", roleId);
                            SGGameProxy.instance().upgradeRole(sAppActivity, upgradeMap, new SGRoleOptCallBackInf() {

                                @Override
                                public void onUpgrade(SGResult result) {
                                    result.isOK();

                                }

                                @Override
                                public void onCreate(SGResult result) {
                                }
                            });
                            reportType = 3;
                        }

                        // Example: stateTag 3 calls upgradeRole, then reportOptData with the type
                        // as the string "3" alongside role name, id and level.
                        if (reportType != 0) {
                            SGGameProxy.instance().reportOptData(sAppActivity, roleName, roleId, roleLv, String.valueOf(reportType), "", "", new SGReportDataBackInf() {

                                @Override
                                public void onCallBack(SGResult result) {
                                }
                            });
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }
    
	//-----------------------------
	//----------调用LUA----------
	//-----------------------------
	
	public static void sgLoadInfoSuccess(int handle, String deviceId, String resolution, String osVersion, String model, String packageName) {
		// Sends the device details to handle and releases it; unlike LuaHelper.loadPhoneInfo, the
		// table has no netStatus or os key.
		LuaTable table = new LuaTable();
		table.add("deviceId", deviceId);
		table.add("resolution", resolution);
		table.add("osVersion", osVersion);
		table.add("model", model);
		table.add("packageName", packageName);
		LuaHelper.callLuaFunctionWithString(table.toString(), handle);
	}
	
	public static void sgGetNetStatusSuccess(int handle, String status) {
		LuaTable table = new LuaTable();
		table.add("status", status);
		LuaHelper.callLuaFunctionWithString(table.toString(), handle);
	}

    /**
     * Init results go to the global onInitResult by name, so they do not depend on the handle
     * passed to initSDK.
     */
    public static void sgInitSuccess() {
        LuaTable table = new LuaTable();
        table.add("code", CODE_SUCCESS);
        Log.d(TAG, "initSDK : " + CODE_SUCCESS);
        LuaHelper.callLuaGlobalFunctionWithString(table.toString(), "onInitResult");
    }

    public static void sgInitFail() {
        LuaTable table = new LuaTable();
        table.add("code", CODE_FAIL);
        LuaHelper.callLuaGlobalFunctionWithString(table.toString(), "onInitResult");
    }

    /**
     * The token reaches Lua Base64-encoded; Base64 text has no quote or backslash, so LuaTable's
     * escaping leaves it unchanged.
     */
    public static void sgLoginSuccess(String token) {
        LuaTable table = new LuaTable();
        table.add("code", CODE_SUCCESS);
        table.add("token", getBase64(token));
        LuaHelper.callLuaGlobalFunctionWithString(table.toString(), "onLoginResult");
    }

    public static void sgLoginFail() {
        LuaTable table = new LuaTable();
        table.add("code", CODE_FAIL);
        LuaHelper.callLuaGlobalFunctionWithString(table.toString(), "onLoginResult");
    }

    /**
     * Answers the handle saved by pay; callLuaFunctionWithString releases it after the call.
     */
    public static void sgPaySuccess() {
        LuaTable table = new LuaTable();
        table.add("code", CODE_SUCCESS);
        LuaHelper.callLuaFunctionWithString(table.toString(), payCallBackHandler);
        // Cleared so a later result cannot reuse the released handle (also on failure).
        payCallBackHandler = 0;
    }

    public static void sgPayFail() {
        LuaTable table = new LuaTable();
        table.add("code", CODE_FAIL);
        LuaHelper.callLuaFunctionWithString(table.toString(), payCallBackHandler);
        payCallBackHandler = 0;
    }

    public static void sgLogout() {
        LuaTable table = new LuaTable();
        table.add("code", CODE_SUCCESS);
        LuaHelper.callLuaGlobalFunctionWithString(table.toString(), "onLogoutResult");
    }

    /**
     * Uses the handle saved by onBackPressed, which callLuaFunctionWithString releases, then
     * clears the field.
     */
    public static void sgExit() {
        LuaTable table = new LuaTable();
        table.add("code", CODE_SUCCESS);
        LuaHelper.callLuaFunctionWithString(table.toString(), exitCallBackHandler);
        exitCallBackHandler = 0;
    }

}
