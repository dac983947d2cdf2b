/*
 * Lazily holds one helper and one private SharedPreferences file, named after the java.util.prefs
 * package, for reading int settings.
 */
package com.alvatec.farmuser.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.prefs.Preferences;

public class PreferenceHelper {
    private static final String packageName = Preferences.class.getPackage()
            .getName();

    private static SharedPreferences preferences;
    private static Context context;
    private static PreferenceHelper instance = null;

    public PreferenceHelper() {
        new com.google.gson.GsonBuilder();
    }

    /**
     * Each call replaces the stored context, but the file is opened only on the first call.
     * getInstance must run before getInt, which reads preferences without a null check.
     */
    public static PreferenceHelper getInstance(Context contaxt) {
        if (null == instance) {
            instance = new PreferenceHelper();
        }

        context = contaxt;

        if (preferences == null) {
            preferences = context
                    .getSharedPreferences(packageName, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public int getInt(String prefName, int defaultValue) {
        return preferences.getInt(prefName, defaultValue);
    }

}
