package com.ec.android.student.browser.activity

import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.ies.cache.ResourceInterceptor

/**
 * Serves WebView resource requests from an optional ResourceInterceptor before falling back to the
 * default WebViewClient loading.
 */
open class BrowserWebViewClient : WebViewClient() {

    private var resourceInterceptor: ResourceInterceptor? = null

    fun setResourceInterceptor(interceptor: ResourceInterceptor?) {
        this.resourceInterceptor = interceptor
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: String?
    ): WebResourceResponse? {
        // With no interceptor set, or when it returns null for the request, the request goes to
        // the superclass and loads normally.
        resourceInterceptor?.let { interceptor ->
            val cacheResponse = interceptor.interceptRequest(request)
            if (cacheResponse != null) {
                return cacheResponse
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }
}
