package com.pelritec.game.interf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelritec.internal.PayInfo;

/**
 * The game calls these entry points. Most take the current Activity; the pay calls take a Context
 * instead.
 */
public interface SGGameProxyBaseInf {
    void applicationDestroy(Activity activity);

    void applicationInit(Activity activity);

    void checkVersionUpdate(Activity activity, SGUpdateCallBackInf sGUpdateCallBackInf);

    void createRole(Activity activity, String str, String str2, String str3, SGRoleOptCallBackInf sGRoleOptCallBackInf);

    void exit(Activity activity, SGExitCallbackInf sGExitCallbackInf);

    /**
     * Returns a PayInfo, the same type SGVar holds as meUser.
     */
    PayInfo getUser();

    void hideFloatMenu(Activity activity);

    void login(Activity activity, Bundle bundle);

    void logout(Activity activity, Bundle bundle);

    void onActivityResult(Activity activity, int i, int i2, Intent intent);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Unlike the other lifecycle hooks, this one receives only the Intent and no Activity.
     */
    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    /**
     * payFixed and payUnFixed share one parameter list, so only the method name tells the two
     * paths apart.
     */
    void payFixed(Context context, String str, String str2, int i, int i2, String str3, SGPayCallBackInf sGPayCallBackInf);

    void payUnFixed(Context context, String str, String str2, int i, int i2, String str3, SGPayCallBackInf sGPayCallBackInf);

    void reportOptData(Activity activity, String str, String str2, String str3, String str4, String str5, String str6, SGReportDataBackInf sGReportDataBackInf);

    void setUserListener(Activity activity, SGUserListenerInf sGUserListenerInf);

    void setUserRoleId(String str);

    void setUserRoleLevel(String str);

    void setUserRoleName(String str);

    void showFloatMenu(Activity activity);

    void showProhibit(Activity activity);

    void upgradeRole(Activity activity, String str, String str2, String str3, String str4, SGRoleOptCallBackInf sGRoleOptCallBackInf);

    /**
     * This is the only UI call with a result; the show/hide calls return nothing.
     */
    boolean userCenter(Activity activity);
}
