/*
 * Wraps a WebView behind the JsHost interface while holding it only weakly, so the host never
 * keeps the view alive. Each call looks up the WebView first and does nothing, or returns null,
 * once the view has been collected.
 */
package com.bytedance.sdk.bridge.js.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView
import java.lang.ref.WeakReference

class WebViewJsHost(webview: WebView) : JsHost {
    private val webViewRef = WeakReference(webview)

    override fun getActivity(): Activity? {
        return (webViewRef.get()?.context as? Activity)
    }

    override fun getUrl(): String? {
        return webViewRef.get()?.url
    }

    override fun loadUrl(url: String) {
        webViewRef.get()?.loadUrl(url)
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun evaluateJavascript(script: String, callback: Any?) {
        // Only a real ValueCallback is forwarded to the WebView. Any other callback object,
        // including null, is dropped and the script runs without a result callback.
        if (callback is ValueCallback<*>) {
            @Suppress("UNCHECKED_CAST")
            webViewRef.get()?.evaluateJavascript(script, callback as ValueCallback<String>)
        } else {
            webViewRef.get()?.evaluateJavascript(script, null)
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(`object`: Any, name: String) {
        webViewRef.get()?.addJavascriptInterface(`object`, name)
    }

    val webView: WebView?
        get() = webViewRef.get()
}
