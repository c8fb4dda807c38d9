/*
 * Describes one signaling endpoint (host, path and TLS flag) together with the time it was
 * obtained. The defaults point at the production host and "/ws_fusion/".
 */
package com.ss.video.rtc.oner.configure;

import com.ss.video.rtc.oner.onerengine.BuildConfig;

public class Configure {

    public static final String PRODUCT_DEFAULT_HOST = "rtcio.example";
    public static final String BOE_DEFAULT_HOST = BuildConfig.BOE_HOST_LIST[0];
    /**
     * The BOE and test defaults both take the first entry of the BOE host list.
     */
    public static final String TEST_DEFAULT_HOST = BuildConfig.BOE_HOST_LIST[0];

    public static final String DEFAULT_PATH = "/ws_fusion/";
    public String host = PRODUCT_DEFAULT_HOST;
    public String path = DEFAULT_PATH;
    public boolean secure = true;
    /**
     * Left at zero, the age check in OnerConfigureManager counts this configure as older than an
     * hour.
     */
    public long time = 0;

    public static final String[] sConfigKeys = {"fusionDomain"};

    @Override
    public String toString() {
        return "Domain{" +
            "host='" + host + '\'' +
            ", path='" + path + '\'' +
            ", secure=" + secure + "'" +
            '}';
    }

}
