/* Stand-in for ByteDance's JS bridge JsBridgeManager (not served): the named entry to js.b_2.a for web views. */
package com.bytedance.sdk.bridge.js;

import android.webkit.WebView;

public class JsBridgeManager {
    /** Whether the url is a bridge call. */
    public static boolean a(String url) {
        return b_2.a.isBridgeUrl(url);
    }

    /** Runs the bridge call the url carries. */
    public static void delegateMessage(WebView webView, String url) {
        b_2.a.dispatch(webView, url);
    }

    /** Adds a module for the WebView. */
    public static void a(Object module, WebView webView) {
        b_2.a.a(module, webView);
    }

    /** Prepares the WebView for the bridge. */
    public static void a(WebView webView) {
        b_2.a.prepare(webView);
    }
}
