/*
 * Saves the app settings object as a JSON string in SharedPreferences, together with its save
 * time, and reads it back; one shared instance serves all callers.
 */
package com.edu.android.settings.store;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Keeps the whole app settings object of the last reply, beside the single values the loader
 * copies out of it.
 */
public class SettingsStore {

    public static final String KEY_APP_SETTINGS = "app_settings";
    public static final String KEY_UPDATE_TIME = "app_settings_update_time";

    public static final SettingsStore instance = new SettingsStore();

    /** Writes into editor; the caller applies it. */
    public void save(JSONObject appSettings, SharedPreferences.Editor editor) {
        // A null object or editor writes nothing, so an earlier saved object and its time stay in
        // place.
        if (appSettings == null || editor == null) {
            return;
        }
        editor.putString(KEY_APP_SETTINGS, appSettings.toString());
        // The save time is in milliseconds since the epoch and goes into the same editor, so the
        // caller's apply stores both values together.
        editor.putLong(KEY_UPDATE_TIME, System.currentTimeMillis());
    }

    /** The saved settings object, or null when none was saved. */
    public JSONObject load(SharedPreferences prefs) {
        String json = prefs.getString(KEY_APP_SETTINGS, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
