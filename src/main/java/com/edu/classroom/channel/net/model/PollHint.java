/*
 * Gson model of the hint; when keys are absent, the fields stay at 0 and null.
 */
package com.edu.classroom.channel.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Server hint in a poll response (ev_extra): type 1 tells the client to poll url from now on.
 */
public class PollHint {
    @SerializedName("type")
    private int type;

    @SerializedName("url")
    private String url;

    public int getType() {
        return type;
    }

    /**
     * Null unless the response carried a url key.
     */
    public String getUrl() {
        return url;
    }
}
