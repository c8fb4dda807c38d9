/* Stand-in for apkfuns JsBridge's IWebView (not served): what the bridge needs of a web view. */
package com.apkfuns.jsbridge.common;

public interface IWebView {
    void loadUrl(String url);
}
