/*
 * Chooses the base address for each service. getSettingsUrl reads the property on every call and
 * appends its path to the override when present, otherwise it uses EnvUtils. CHECK_VERSION_RUL is
 * computed once at class load, so setting the property afterwards does not change it. getEDUUrl
 * and getFeedBackHost go straight to EnvUtils.getBaseUrl() and do not consult getServerOverride
 * here.
 */
package com.edu.android.common.url;

import android.text.TextUtils;

/**
 * Base addresses of the app's services. All of them follow one setting: the system property
 * {@value #SERVER_PROPERTY} (scheme://host[:port], e.g. http://127.0.0.1:8080), which the start
 * command and the tests point at the local stand-in server; without it the hosts of
 * {@link EnvUtils} apply.
 */
public class UrlConstants {

    public static final String SERVER_PROPERTY = "ec.server.url";

    public static final String SETTINGS_PATH = "/service/settings/v2/";
    public static final String CHECK_VERSION_PATH = "/check_version/v6/";

    /** The version-check address, fixed when this class loads. */
    public static final String CHECK_VERSION_RUL = getServerOverride() != null
            ? getServerOverride() + CHECK_VERSION_PATH : EnvUtils.CHECK_VERSION_URL;

    /** The server named by the setting, without a trailing slash, or null when it is not set. */
    public static String getServerOverride() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /** The EC API (/ec/...). */
    public static String getEDUUrl() {
        return EnvUtils.getBaseUrl();
    }

    /** The feedback service lives on the EC API host. */
    public static String getFeedBackHost() {
        return getEDUUrl();
    }

    /** The app settings service. */
    public static String getSettingsUrl() {
        String server = getServerOverride();
        return server != null ? server + SETTINGS_PATH : EnvUtils.SETTINGS_URL;
    }
}
