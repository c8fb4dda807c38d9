/*
 * Writes a fixed set of WebSettings onto a given WebView and returns the helper so calls can
 * chain. get() makes a new helper on each call, holding the application context rather than the
 * context passed in.
 */
package com.ec.android.student.browser.webview

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The settings every in-app browser page gets: JavaScript and DOM storage on, pages fit the
 * screen, mixed content allowed (pages load resources from the app's hosts), no zoom controls.
 */
class WebViewSettingsHelper private constructor(private val context: Context?) {

    fun setup(webView: WebView): WebViewSettingsHelper {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // Together with loadWithOverviewMode, this lays the page out at its viewport width and
        // starts it zoomed out to fit the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mediaPlaybackRequiresUserGesture = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixedContentMode exists only from API 21, hence the version check.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        return this
    }

    companion object {
        @JvmStatic
        fun get(context: Context?): WebViewSettingsHelper = WebViewSettingsHelper(context?.applicationContext)
    }
}
