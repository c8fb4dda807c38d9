/* Stand-in for ByteDance AppLog's UrlConfig (not served): names the report region; nothing is sent. */
package com.ss.android.common.applog;

public class UrlConfig {
    public static final UrlConfig CHINA = new UrlConfig("china");

    private final String region;

    public UrlConfig(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
