/* Stand-in for ByteDance's JS bridge event sender `js.spec.e` (obfuscated name, not served): sends an event with data to a page; e.a is the same sender. The stand-in carries no reply back, so a callback is not called. */
package com.bytedance.sdk.bridge.js.spec;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.b_2;

import org.json.JSONObject;

public class e {
    public static final e a = new e();

    public static void a(String event, JSONObject data, WebView webView, c_2 callback) {
        b_2.a.sendEvent(webView, event, data);
    }

    public static void a(String event, JSONObject data, WebView webView) {
        b_2.a.sendEvent(webView, event, data);
    }

    /** Sends the event when webView is a WebView. */
    public void a(String event, JSONObject data, Object webView) {
        if (webView instanceof WebView) b_2.a.sendEvent((WebView) webView, event, data);
    }
}
