/*
 * Wraps one private SharedPreferences file named "settings", so every instance, whichever context
 * builds it, reads and writes the same values.
 */
package com.jalrevia.kjmmgi.rldyaq.h;

import android.content.Context;
import android.content.SharedPreferences;

// The app's settings, kept in one SharedPreferences file
public class Preferences {

    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        // apply makes the value readable at once but writes it to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
