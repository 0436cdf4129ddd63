package com.mivenex.tmps.chkj;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application of the tire-pressure module: the instance, and its settings (kept as strings in
 * the "tmps" preferences).
 */
public class ExampleApplication extends Application {

    private static ExampleApplication instance;
    private SharedPreferences preferences;

    public static ExampleApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("tmps", Context.MODE_PRIVATE);
    }

    /**
     * Unset or not a number gives 3, which for "LANGUAGE" means follow the system.
     */
    public int getIntValue(String key) {
        try {
            return Integer.parseInt(preferences.getString(key, "3"));
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Null when the key was never set.
     */
    public String getStringValue(String key) {
        return preferences.getString(key, null);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
