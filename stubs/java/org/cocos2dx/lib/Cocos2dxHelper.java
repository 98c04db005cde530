/*
 * Stand-in for the Cocos2d-x engine's helper: setBoolForKey stores the flag in the app's
 * preferences, as the engine's UserDefault does.
 */
package org.cocos2dx.lib;

import android.app.Application;
import android.content.Context;

public class Cocos2dxHelper {

    public static void setBoolForKey(String key, boolean value) {
        Context context = currentApplication();
        if (context != null) {
            context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
