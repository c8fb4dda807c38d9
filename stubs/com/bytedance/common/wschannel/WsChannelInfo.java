/* Stand-in for ByteDance's wschannel WsChannelInfo (not served): connection settings of one channel. */
package com.bytedance.common.wschannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WsChannelInfo {
    private final int channelId;
    private final int fpid;
    private final String appKey;
    private final int aid;
    private final String deviceId;
    private final String installId;
    private final int appVersion;
    private final List<String> urls;
    private final Map<String, String> params;

    private WsChannelInfo(Builder b) {
        channelId = b.channelId;
        fpid = b.fpid;
        appKey = b.appKey;
        aid = b.aid;
        deviceId = b.deviceId;
        installId = b.installId;
        appVersion = b.appVersion;
        urls = new ArrayList<>(b.urls);
        params = new LinkedHashMap<>(b.params);
    }

    public int getChannelId() { return channelId; }

    @Override
    public String toString() {
        return "WsChannelInfo{channelId=" + channelId + ", fpid=" + fpid + ", aid=" + aid + ", urls=" + urls
                + ", params=" + params + "}";
    }

    public static class Builder {
        private final int channelId;
        private int fpid;
        private String appKey;
        private int aid;
        private String deviceId;
        private String installId;
        private int appVersion;
        private final List<String> urls = new ArrayList<>();
        private final Map<String, String> params = new LinkedHashMap<>();

        private Builder(int channelId) { this.channelId = channelId; }

        public static Builder create(int channelId) { return new Builder(channelId); }

        public Builder setFpid(int v) { fpid = v; return this; }
        public Builder setAppKey(String v) { appKey = v; return this; }
        public Builder setAid(int v) { aid = v; return this; }
        public Builder setDeviceId(String v) { deviceId = v; return this; }
        public Builder setInstallId(String v) { installId = v; return this; }
        public Builder setAppVersion(int v) { appVersion = v; return this; }
        public Builder setUrls(List<String> v) { urls.clear(); if (v != null) urls.addAll(v); return this; }
        public Builder addParam(String k, String v) { params.put(k, v); return this; }

        public WsChannelInfo build() { return new WsChannelInfo(this); }
    }
}
