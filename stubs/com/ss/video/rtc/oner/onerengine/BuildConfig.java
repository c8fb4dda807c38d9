/*
 * Stand-in for the Oner RTC SDK's BuildConfig (ByteDance, not served): the SDK's server hosts. The
 * vendor's hosts are not rebuilt; they come from a setting instead: the system property
 * oner.server.url (scheme://host[:port]), else the app's server setting ec.server.url (the
 * stand-in server), else https://rtcio.example.
 */
package com.ss.video.rtc.oner.onerengine;

import java.net.URI;

public final class BuildConfig {
    public static final String SERVER_PROPERTY = "oner.server.url";

    /** "http" or "https", for the config (/oner_config/v1/multi) and service (/fusion/get_rtc_service) requests. */
    public static final String HOST_SCHEME;
    public static final String[] PRODUCT_HOST_LIST;
    public static final String[] BOE_HOST_LIST;
    public static final String[] TEST_HOST_LIST;
    public static final String[] HOST_INLINE;

    static {
        String url = System.getProperty(SERVER_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = System.getProperty("ec.server.url");
        }
        if (url == null || url.isEmpty()) {
            url = "https://rtcio.example";
        }
        URI uri = URI.create(url);
        String host = uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        HOST_SCHEME = uri.getScheme() == null ? "https" : uri.getScheme();
        PRODUCT_HOST_LIST = new String[]{host};
        BOE_HOST_LIST = new String[]{host};
        TEST_HOST_LIST = new String[]{host};
        HOST_INLINE = new String[]{host};
    }

    private BuildConfig() {
    }
}
