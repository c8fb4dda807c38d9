/* Stand-in for ByteDance baselib's NetworkParams (obfuscated name http.e_2, not served): holds the request callback (b_2) and monitor hook (k) that TTNetInit installs; a(map, post) puts the common parameters through the callback. */
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public class e_2 {
    private static volatile b_2<?> requestCallback;
    private static volatile k<?> monitorHook;

    /** The app's request callback: common parameters, device-init wait. */
    public interface b_2<T> {
        String a(String url, boolean deviceRegistered);

        void a(Map<String, String> params, boolean post);

        void a(String url, long reqType, T extraInfo);

        void a(String url, Throwable throwable, long reqType, T extraInfo);

        void a();

        String a(String fromUrl, boolean post, Object... reqContext);
    }

    /** The app's monitor hook: one report per finished or failed call. */
    public interface k<T> {
        void a(long duration, long beginTime, String url, String traceCode, T info);

        void a(long duration, long beginTime, String url, String traceCode, T info, Throwable error);
    }

    public static void a(b_2<?> callback) {
        requestCallback = callback;
    }

    public static void a(k<?> hook) {
        monitorHook = hook;
    }

    public static b_2<?> a() {
        return requestCallback;
    }

    public static k<?> b() {
        return monitorHook;
    }

    /** Puts the common parameters into params (nothing before TTNetInit has run). */
    public static void a(Map<String, String> params, boolean post) {
        b_2<?> callback = requestCallback;
        if (callback != null && params != null) {
            callback.a(params, post);
        }
    }

    /** Adds the common parameters to url (unchanged before TTNetInit has run). */
    public static String a(String url, boolean deviceRegistered) {
        b_2<?> callback = requestCallback;
        if (callback == null || url == null) return url;
        String result = callback.a(url, deviceRegistered);
        return result == null || result.isEmpty() ? url : result;
    }
}
