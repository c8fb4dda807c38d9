/* Stand-in for ByteDance's NewMediaUrls (not served): builds https URLs on the API host. The host can be set with
 * the system property "newmedia.api.host". */
package com.ss.android.newmedia;

public class NewMediaUrls {
    private static String apiHost() {
        return System.getProperty("newmedia.api.host", "main-api.example");
    }

    public static String buildApiUrl(String path) {
        return "https://" + apiHost() + path;
    }

    public static String buildVersionCheckUrl(String path) {
        return buildApiUrl(path);
    }
}
