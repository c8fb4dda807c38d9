/* Stand-in for ByteDance ies gecko client helper `geckoclient.a_2` (obfuscated name, not served). */
package com.bytedance.ies.geckoclient;

public class a_2 {
    /** Whether the url is a web resource the offline cache may serve (http or https). */
    public static boolean a(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
