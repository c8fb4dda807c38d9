/* Stand-in for ByteDance's JS bridge JsHost (not served): what the bridge needs of a web view. */
package com.bytedance.sdk.bridge.js.webview;

import android.app.Activity;

public interface JsHost {
    Activity getActivity();

    String getUrl();

    void loadUrl(String url);

    void evaluateJavascript(String script, Object callback);

    void addJavascriptInterface(Object object, String name);
}
