/*
 * Reads every field from the JSON in the constructor with opt getters, so a missing key gives its
 * default (0, false, null or IMAGE_TYPE_NONE) and never throws. All fields are public and can be
 * changed afterwards except silent, which is read through isSilent.
 */
package com.edu.android.common.push;

import org.json.JSONObject;

/**
 * One push message as the push channel delivers it (JSON): what the notification shows, how it
 * alerts, and the route its click opens.
 */
public class PushMessage {

    /** No picture; a big picture under the text; the picture as large icon. */
    public static final int IMAGE_TYPE_NONE = 0;
    /**
     * These are the values image_type is compared with.
     */
    public static final int IMAGE_TYPE_BIG_PICTURE = 1;
    public static final int IMAGE_TYPE_LARGE_ICON = 2;

    public int id;
    public String title;
    public String text;
    public String openUrl;
    public int imageType;
    public String imageUrl;
    public String channelId;
    public String channelName;
    public boolean useLed;
    public boolean useSound;
    public boolean useVibrate;
    /** Below 2 the notification is shown with high priority (heads-up). */
    public int alertLevel;
    public String postBack;
    private final boolean silent;

    /**
     * json must not be null; a null argument throws NullPointerException at the first read.
     */
    public PushMessage(JSONObject json) {
        id = json.optInt("id", 0);
        title = json.optString("title", null);
        text = json.optString("text", null);
        openUrl = json.optString("open_url", null);
        imageType = json.optInt("image_type", IMAGE_TYPE_NONE);
        imageUrl = json.optString("image_url", null);
        channelId = json.optString("channel_id", null);
        channelName = json.optString("channel_name", null);
        useLed = json.optBoolean("use_led", false);
        // The JSON keys don't always match the field names: "sound" fills useSound and
        // "use_vibrator" fills useVibrate.
        useSound = json.optBoolean("sound", false);
        useVibrate = json.optBoolean("use_vibrator", false);
        alertLevel = json.optInt("alert_level", 0);
        postBack = json.optString("post_back", null);
        silent = json.optBoolean("silent", false);
    }

    /** A silent message neither sounds nor vibrates nor pops up. */
    public boolean isSilent() {
        return silent;
    }
}
