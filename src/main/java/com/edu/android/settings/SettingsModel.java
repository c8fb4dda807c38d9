/*
 * Holds the settings URL a SettingsManager fetches from, and parses the service's JSON reply down
 * to its app object.
 */
package com.edu.android.settings;

import org.json.JSONObject;

/**
 * The app settings exchange: where they are fetched from, and what a reply holds.
 */
public class SettingsModel {

    /** Where SettingsManager fetches the settings. */
    public static class Config {
        public final String url;

        public Config(String url) {
            this.url = url;
        }
    }

    /**
     * A reply of the settings service: {"message": "success", "data": {"settings": {"app": {...}}}};
     * appSettings is the "app" object (null when absent).
     */
    public static class Response {
        public JSONObject appSettings;

        public static Response parse(JSONObject json) {
            Response response = new Response();
            JSONObject data = json.optJSONObject("data");
            // Without a data object, the settings object is looked up at the top level instead, as
            // in {"settings": {"app": {...}}}.
            JSONObject settings = data == null ? json.optJSONObject("settings") : data.optJSONObject("settings");
            if (settings == null) {
                // When there is no settings object, data itself is searched for app, as in
                // {"data": {"app": {...}}}.
                settings = data;
            }
            response.appSettings = settings == null ? null : settings.optJSONObject("app");
            return response;
        }
    }
}
