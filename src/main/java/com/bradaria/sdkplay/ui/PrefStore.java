/*
 * Wraps one private SharedPreferences file behind a single shared instance; each call gets the
 * file through App's context, so App.onCreate must have run first.
 */
package com.bradaria.sdkplay.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradaria.sdkplay.App;

/**
 * The SDK's preferences on this device.
 */
public final class PrefStore {
    private static final String PREFS_NAME = "bradaria_sdk";
    private static final PrefStore instance = new PrefStore();

    public static PrefStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, while the new value is readable at once
        // through prefs().
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
