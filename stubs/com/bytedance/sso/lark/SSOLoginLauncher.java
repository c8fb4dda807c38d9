/* Stand-in for ByteDance's Lark SSO login launcher (not served): opens the SSO login page in the given WebView. */
package com.bytedance.sso.lark;

import android.webkit.WebView;

public class SSOLoginLauncher {
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
