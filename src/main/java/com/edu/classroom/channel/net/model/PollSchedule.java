/*
 * Gson model of a polling schedule: the cursor to poll from, the fetch interval, and the server's
 * now value.
 */
package com.edu.classroom.channel.net.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PollSchedule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("cursor")
    private String cursor = "1";
    @SerializedName("fetch_interval")
    private int fetchInterval = 1000;
    @SerializedName("now")
    private long serverTime;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getFetchInterval() {
        return fetchInterval;
    }

    public void setFetchInterval(int fetchInterval) {
        this.fetchInterval = fetchInterval;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6089);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "PollSchedule{" +
                "cursor='" + cursor + '\'' +
                ", fetchInterval=" + fetchInterval +
                ", serverTime=" + serverTime +
                '}';
    }
}
