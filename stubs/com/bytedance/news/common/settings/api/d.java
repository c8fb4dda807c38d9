/* Stand-in for ByteDance's news.common settings data `api.d` (obfuscated name, not served): the settings JSON and its vid info. */
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class d {
    private final JSONObject settings;
    private final JSONObject vidInfo;

    public d(JSONObject settings, JSONObject vidInfo) {
        this.settings = settings;
        this.vidInfo = vidInfo;
    }

    /** The settings JSON. */
    public JSONObject a() {
        return settings;
    }

    /** A token of this data: its vid info as text, or "" without one. */
    public String c() {
        return vidInfo == null ? "" : vidInfo.toString();
    }
}
