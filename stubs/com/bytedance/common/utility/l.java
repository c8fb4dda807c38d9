/* Stand-in for ByteDance's common.utility network client base `l` (obfuscated name, not served): the app installs its client with a(l) and reads it with a(). */
package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public abstract class l {
    /** Request options. */
    public static class a_2 {
        /** Bypass the cache. */
        public boolean a;
    }

    private static volatile l instance;

    public static void a(l client) {
        instance = client;
    }

    public static l a() {
        return instance;
    }

    /** The request body as sent; the caller has already encoded it. */
    public static byte[] a(byte[] body) {
        return body;
    }

    public abstract String a(String url, Map<String, String> headers, a_2 options) throws Exception;

    public abstract String a(String url, List<Pair<String, String>> postData, Map<String, String> headers, a_2 options) throws c_2;

    public abstract String a(String url, byte[] postData, Map<String, String> headers, a_2 options) throws c_2;
}
