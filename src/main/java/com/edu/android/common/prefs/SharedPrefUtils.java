/*
 * Gives the debug panel one place to reach three SpHelper stores (app, project-mode and guide
 * preferences) and to clear chosen keys from them. Every clear uses apply, so the in-memory values
 * change at once while the write to disk is queued.
 */
package com.edu.android.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The preference groups the debug panel reads and resets: the server choice (app preferences),
 * the test environment header (project-mode preferences), and the one-time flags of start-up,
 * guides, tips and dialogs.
 */
public class SharedPrefUtils {

    /** server_online and server_https, read by EnvUtils. */
    public static SharedPreferences getServerPrefs(Context context) {
        return SpHelper.getAppSp(context);
    }

    public static SharedPreferences.Editor editServerPrefs(Context context) {
        return SpHelper.getAppEditor(context);
    }

    /** X-TT-ENV, sent by the env interceptors. */
    public static SharedPreferences getEnvPrefs(Context context) {
        return SpHelper.getProjectModeSp(context);
    }

    public static SharedPreferences.Editor editEnvPrefs(Context context) {
        // Each call gives a fresh Editor; nothing is saved until the caller applies or commits it.
        return SpHelper.getProjectModeSp(context).edit();
    }

    /** The privacy notice and the version seen at the last start, so start-up runs as on a first install. */
    public static void clearStartupFlags(Context context) {
        SpHelper.getAppSp(context).edit().remove("privacy_safety_shown").remove("current_version").apply();
    }

    /** Every guide shown once (the guide preferences). */
    public static void clearGuideFlags(Context context) {
        // clear removes every key in the guide store, not a chosen list.
        SpHelper.getGuideSp(context).edit().clear().apply();
    }

    /** The calendar tip. */
    public static void clearTipFlags(Context context) {
        SpHelper.getAppSp(context).edit().remove("calendar_guide_enable").apply();
    }

    /** The dialog-shown flags (app preferences whose key starts with "dialog_"). */
    public static void clearDialogFlags(Context context) {
        SharedPreferences sp = SpHelper.getAppSp(context);
        SharedPreferences.Editor editor = sp.edit();
        // Removals take effect only at apply, so the keys the loop walks over don't change while
        // it runs.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            // Only a leading "dialog_" counts: "dialog_rate" is removed, "my_dialog_x" is kept.
            if (entry.getKey().startsWith("dialog_")) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }
}
