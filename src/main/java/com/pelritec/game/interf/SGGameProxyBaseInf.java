/*
 * Declares everything a game proxy must implement: app init and teardown, forwarding of Activity
 * lifecycle events, login and logout, role creation and upgrade, data reporting, version checks,
 * fixed and unfixed payments, the float menu and exit. Most operations report back through a
 * callback interface passed in by the caller, while getUser returns a PayInfo directly and
 * userCenter returns a boolean. The interface itself sets no call order; any ordering comes from
 * the implementation.
 */
package com.pelritec.game.interf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelritec.internal.PayInfo;

public interface SGGameProxyBaseInf {
    void applicationDestroy(Activity activity);

    void applicationInit(Activity activity);

    void checkVersionUpdate(Activity activity, SGUpdateCallBackInf callback);

    void createRole(Activity activity, String roleName, String desc, String extendStr, SGRoleOptCallBackInf callback);

    void exit(Activity activity, SGExitCallbackInf callback);

    PayInfo getUser();

    void hideFloatMenu(Activity activity);

    void login(Activity activity, Bundle bundle);

    void logout(Activity activity, Bundle bundle);

    /**
     * Takes the same request code, result code and Intent as Activity.onActivityResult, plus the
     * Activity they arrived on.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    /**
     * payFixed and payUnFixed have identical parameter lists, so only the method chosen separates
     * the two payment kinds; money and count are plain ints.
     */
    void payFixed(Context context, String itemName, String itemId, int money, int count, String callbackInfo, SGPayCallBackInf callback);

    void payUnFixed(Context context, String itemName, String itemId, int money, int count, String callbackInfo, SGPayCallBackInf callback);

    void reportOptData(Activity activity, String roleName, String roleId, String level, String type, String desc, String extendStr, SGReportDataBackInf callback);

    void setUserListener(Activity activity, SGUserListenerInf listener);

    /**
     * Role id, level and name each arrive as strings through their own setter, with level a String
     * here and not an int.
     */
    void setUserRoleId(String roleId);

    void setUserRoleLevel(String roleLevel);

    void setUserRoleName(String roleName);

    void showFloatMenu(Activity activity);

    void showProhibit(Activity activity);

    void upgradeRole(Activity activity, String roleName, String roleLevel, String desc, String extendStr, SGRoleOptCallBackInf callback);

    /**
     * Unlike most operations this gives its answer as a boolean return value, not through a
     * callback; its meaning is left to the implementation.
     */
    boolean userCenter(Activity activity);
}
