/* Stand-in for ByteDance's JS bridge JsBridgeManager (not served): the named entry to js.b_2.a for web views.
 * The first web view it prepares sets the bridge up from the app's BridgeService (ServiceManager), as the SDK does. */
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
        initBridge();
        b_2.a.prepare(webView);
    }

    private static volatile boolean initialized;

    /** Once: the app's bridge config and modules (BridgeService.initBridgeConfig, initBridgeSDK). */
    private static synchronized void initBridge() {
        if (initialized) return;
        initialized = true;
        com.bytedance.sdk.bridge.api.BridgeService service =
                com.bytedance.news.common.service.manager.ServiceManager.getService(com.bytedance.sdk.bridge.api.BridgeService.class);
        if (service != null) {
            com.bytedance.sdk.bridge.e.a.a(service.initBridgeConfig());
            service.initBridgeSDK();
        }
    }
}
