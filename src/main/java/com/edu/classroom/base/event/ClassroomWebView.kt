/*
 * Configures a WebView for classroom pages and turns WebViewClient and WebChromeClient callbacks
 * into calls on an optional PageLoadListener. Construction runs setUp, which builds the chrome
 * client and an anonymous ClassroomWebViewClient, installs both, applies the web settings and user
 * agent, then hands the view to the JS bridge. The errorOccurred flag is shared across callbacks:
 * onPageStarted clears it, the legacy onReceivedError sets it, and onPageFinished reads it to
 * report either an error or a finished page. Subclasses can serve responses through
 * interceptRequest.
 */
package com.edu.classroom.base.event

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.common.utility.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * 课堂通用WebView, 所有课堂内的WebView都应该从这个类继承下来
 *
 * 处理了https的content不显示问题
 */
open class ClassroomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseWebView(context, attrs) {
    /**
     * Assigned in setUp; if the patch redirect skips setUp, these stay uninitialized.
     */
    private lateinit var mWebViewClient: ClassroomWebViewClient
    private lateinit var mWebChromeClient: ChromeClient

    /**
     * Set for the page that is loading; decides whether onPageFinished reports an error or
     * success.
     */
    private var errorOccurred = false

    /**
     * Because setUp runs during construction, a subclass override runs before that subclass's own
     * property initializers.
     */
    init {
        setUp(context)
    }

    open fun setUp(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                5503
            ).isSupported
        ) {
            return
        }

        this.mWebChromeClient = ChromeClient(this)
        this.mWebViewClient = object : ClassroomWebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            view,
                            url,
                            bitmap
                        ), this, changeQuickRedirect, false, 5517
                    ).isSupported
                ) {
                    return
                }
                super.onPageStarted(view, url, bitmap)
                Logger.d("onPageStarted url $url")
                // The flag is reset after the listener hears of the new page, so an error from the
                // last load does not carry over to this one.
                notifyPageStarted(url)
                errorOccurred = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view, url),
                        this,
                        changeQuickRedirect,
                        false,
                        5518
                    ).isSupported
                ) {
                    return
                }

                super.onPageFinished(view, url)
                // A page that hit the legacy error callback still finishes, but listeners see
                // onPageError instead of onPageFinished.
                if (errorOccurred) {
                    notifyPageError(url)
                } else {
                    notifyPageFinished(url)
                }
                Logger.d("onPageFinished $url")
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            view,
                            errorCode,
                            description,
                            failingUrl
                        ), this, changeQuickRedirect, false, 5519
                    ).isSupported
                ) {
                    return
                }

                super.onReceivedError(view, errorCode, description, failingUrl)
                Logger.d("onReceivedError description $description failingUrl $failingUrl")
                val extra = JSONObject()
                extra.put("error_code", errorCode)
                extra.put("msg", "onReceivedError description $description failingUrl $failingUrl")
                // Reports the error code and message under the "hybrid_webview" key.
                com.bytedance.c.a.a.b_2.a("hybrid_webview", extra)

                // Set last, after reporting, and read in onPageFinished.
                errorOccurred = true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val proxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(view, url),
                    this,
                    changeQuickRedirect,
                    false,
                    5520
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as Boolean
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                e: WebResourceError?
            ) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view, request, e),
                        this,
                        changeQuickRedirect,
                        false,
                        5521
                    ).isSupported
                ) {
                    return
                }

                // Unlike the legacy overload, this one only reports and leaves errorOccurred
                // unchanged.
                super.onReceivedError(view, request, e)
                val extra = JSONObject()

                // On M and below, the report goes out with an empty extra object.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    extra.put("error_code", e?.errorCode)
                    extra.put(
                        "msg",
                        "onReceivedError description ${e?.description} failingUrl ${request?.url?.toString()}"
                    )
                }
                com.bytedance.c.a.a.b_2.a("hybrid_webview", extra)

                Logger.d("onReceivedError description ")
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                val proxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(view, url),
                    this,
                    changeQuickRedirect,
                    false,
                    5522
                )
                if (proxyResult.isSupported) {
                    return proxyResult.result as WebResourceResponse?
                }
                // A non-null response from the subclass hook wins; null falls back to the default
                // handling.
                return interceptRequest(view, url) ?: super.shouldInterceptRequest(view, url)
            }
        }

        // Remote debugging of web contents is switched on only in debug logging builds, on KitKat
        // and above.
        if (Logger.debug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        webChromeClient = mWebChromeClient
        webViewClient = mWebViewClient

        // Runs after the clients are installed; buildUserAgent reads the settings' current user
        // agent.
        configureWebSettings()
        com.bytedance.sdk.bridge.js.b_2.a.a(this, null)
    }

    /**
     * Subclass hook for serving a request locally; the default returns null and lets the network
     * load it.
     */
    open fun interceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return null
    }

    private fun buildUserAgent(): String {
        val proxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5504
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        val settings = getSettings()
        val customUAString = "bytededu/android"
        // A null agent string is treated as empty, which leaves just the custom tag.
        val uaString = settings?.userAgentString ?: ""

        // 防止重入导致ua被拼接多次
        if (!uaString.contains(customUAString)) {
            // Appended with no separator; for example, "Agent/1.0" becomes
            // "Agent/1.0bytededu/android".
            return uaString + customUAString
        }

        Logger.d("ClassroomWebView", "initCustomUAString customUA:" + customUAString)
        // An agent that already holds the tag is returned unchanged, so calling this again never
        // doubles it.
        return uaString
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                5505
            ).isSupported
        ) {
            return
        }

        val settings = getSettings()

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load inside https pages, which is
            // how the https display problem above is handled.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            Logger.d("SSWebSettings", "setMixedContentMode MIXED_CONTENT_COMPATIBILITY_MODE")
        }

        try {
            // If one setter throws, the later ones are skipped, and the failure is reported and
            // logged.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = false
            settings.mediaPlaybackRequiresUserGesture = false
            settings.userAgentString = buildUserAgent()
        } catch (e: Exception) {
            com.bytedance.article.common.a.b.a_2.a(e, "tryInitWebView")
            Logger.e("SSWebSettings", "setJavaScriptEnabled or setDomStorageEnabled failed")
        }
    }

    /**
     * Optional receiver of page events; with none set, every notify call does nothing.
     */
    var pageLoadListener: PageLoadListener? = null

    private fun notifyPageStarted(url: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url),
                this,
                changeQuickRedirect,
                false,
                5506
            ).isSupported
        ) {
            return
        }

        pageLoadListener?.onPageStarted(url)
    }

    private fun notifyProgress(newProgress: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(newProgress),
                this,
                changeQuickRedirect,
                false,
                5507
            ).isSupported
        ) {
            return
        }

        pageLoadListener?.onProgress(newProgress)
    }

    private fun notifyPageFinished(url: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url),
                this,
                changeQuickRedirect,
                false,
                5508
            ).isSupported
        ) {
            return
        }

        pageLoadListener?.onPageFinished(url)
    }

    private fun notifyPageError(url: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url),
                this,
                changeQuickRedirect,
                false,
                5509
            ).isSupported
        ) {
            return
        }

        pageLoadListener?.onPageError(url)
    }

    /**
     * onProgress comes from ChromeClient; the other three come from the web view client callbacks.
     */
    interface PageLoadListener {
        fun onPageStarted(url: String?)
        fun onProgress(newProgress: Int)
        fun onPageError(url: String?)
        fun onPageFinished(url: String?)
    }

    /**
     * Holds the owning view only to forward progress through its private notifyProgress.
     */
    class ChromeClient(private val classroomWebView: ClassroomWebView) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(view, newProgress),
                    this,
                    changeQuickRedirect,
                    false,
                    5516
                ).isSupported
            ) {
                return
            }

            // Forwards the raw 0 to 100 progress value without filtering.
            classroomWebView.notifyProgress(newProgress)
        }
    }

    /**
     * Redirect read by the PatchProxy calls of this class and its clients.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
