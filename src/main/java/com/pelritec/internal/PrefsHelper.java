/*
 * Static accessors for one private SharedPreferences file, whose name is passed through
 * StatUtil.appendProcessSuffix. Every call fetches the preferences again from the given context.
 */
package com.pelritec.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(StatUtil.appendProcessSuffix(context, "pelritec_stat"), Context.MODE_PRIVATE);
    }

    public static void setLong(Context context, String key, long value) {
        // apply writes to disk asynchronously. The new value is visible to later reads at once,
        // but it may not be on disk when the method returns.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
