/*
 * Hosts a WebView that loads a URL taken from the fragment arguments, and toggles between the page
 * and an error view depending on whether the last load reported an error. WebView callbacks drive
 * the flow. Page start clears the error flag, and the four-argument error callback sets it. Page
 * finish reports the load time and picks which view to show. Progress callbacks show a loading
 * indicator, and a 500 ms timeout posted after progress reaches 100 hides it again. The fragment
 * also forwards back presses and login or logout events to the page through the JS bridge, and
 * forwards WebView lifecycle calls.
 */
package com.ec.android.student.browser.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ec.android.student.browser.bridge.DialogToggleListener
import com.ec.android.student.browser.header.HeaderBuilder
import com.ec.android.student.browser.module.BrowserBridgeMethods
import com.ec.android.student.browser.webview.WebViewSettingsHelper
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.activity.SlideActivity
import com.edu.android.common.click.MonitorReporter
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.offline.GeckoUrlMatcher
import com.edu.android.common.offline.OfflineConfig
import com.edu.android.common.offline.DefaultOfflineConfig
import com.edu.android.daliketang.R
import kotlinx.android.synthetic.main.browser_fragment.*
import org.json.JSONObject
import java.util.HashMap

/**
 * Acts as the target of its own WeakHandler and as the bridge's DialogToggleListener, which flips
 * the back-press mode and the activity's slide gesture.
 */
class BrowserFragment : BaseFragment(), WeakHandler.IHandler, DialogToggleListener {

    private var rootView: ViewGroup? = null
    private var jsonParams: JSONObject? = null
    private var handler: Handler? = null
    private var timeoutTask: Runnable? = null
    private var offlineResourceClient: BrowserWebViewClient? = null
    /**
     * Set true on each progress callback and false when the timeout fires; nothing in this class
     * reads it.
     */
    private var isStopped = false
    private var initialUrl: String? = null
    /**
     * Uptime in ms when the current load began; 0 means the duration was already reported or no
     * load has started.
     */
    private var loadStartTime: Long = 0
    /**
     * Reset on every page start, so only errors after the latest start decide which view
     * onPageFinished shows.
     */
    private var hasError = false
    /**
     * When true, goBack asks the page through the bridge instead of walking WebView history.
     */
    private var jsBackEnabled = false
    /**
     * Gates every show and hide of the loading indicator, so with retry disabled this class never
     * toggles it.
     */
    private var retryEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.browser_fragment, container, false) as ViewGroup
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces a white background regardless of theme.
        ssWebView?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        // Retry reloads the URL from the arguments, not whatever page is currently shown.
        error_view?.getRetryTV()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                reloadUrl()
            }
        })
        // accountListener is a property initialized at construction, so it exists by now; it is
        // unregistered in onDestroy.
        ServiceManager.getService(IAccountDepend::class.java).registerAccountListener(accountListener)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Created before loadUrl so that progress callbacks from the first load find a handler and
        // a timeout task to cancel or post.
        handler = WeakHandler(this)
        timeoutTask = object : Runnable {
            override fun run() {
                onLoadTimeout()
            }
        }
        // Without arguments the URL is null.
        initialUrl = if (arguments != null) arguments!!.getString("url") else null
        if (!com.bytedance.common.utility.o.a(initialUrl)) {
            loadUrl(initialUrl)
        }
    }

    fun setRetryEnabled(enabled: Boolean) {
        retryEnabled = enabled
    }

    fun loadUrl(url: String?) {
        loadUrlWithClear(url, false)
    }

    /**
     * Returns without loading when the WebView is absent, and in that case loadStartTime stays
     * unchanged.
     */
    fun loadUrlWithClear(url: String?, clearHistory: Boolean) {
        val webView = ssWebView ?: return
        loadStartTime = SystemClock.uptimeMillis()
        // Extra request headers are built by HeaderBuilder only when jsonParams holds at least one
        // key; otherwise a plain load is issued.
        if (jsonParams != null && jsonParams!!.length() > 0) {
            val headers = HashMap<String, String>()
            HeaderBuilder.addHeaders(headers, null, jsonParams!!)
            webView.loadUrl(url, headers)
        } else {
            webView.loadUrl(url)
        }
        if (clearHistory) {
            // The history clear is posted on the WebView itself and runs 1000 ms after the load is
            // issued, not synchronously.
            webView.postDelayed(object : Runnable {
                override fun run() {
                    clearHistory()
                }
            }, 1000)
        }
    }

    fun clearHistory() {
        ssWebView?.clearHistory()
    }

    fun reloadUrl() {
        loadUrl(initialUrl)
    }

    override fun initView() {
        initWebView()
    }

    private fun initWebView() {
        val webView = ssWebView ?: return
        enableDebugging()
        // Shared settings are applied first, and the lines below then override the font size and
        // cache behaviour.
        WebViewSettingsHelper.get(context).setup(webView)
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        webView.getSettings().setDefaultFontSize(16)
        val cacheDir = context?.applicationContext?.cacheDir?.absolutePath
        if (cacheDir != null) {
            // Int times Long gives a Long: 1024 * 1024 * 8 = 8,388,608 bytes.
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8.toLong())
            webView.getSettings().setAppCachePath(cacheDir)
            webView.getSettings().setAppCacheEnabled(true)
        }
        webView.getSettings().setAppCachePath(cacheDir)
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when stale and goes to the network
        // only on a miss.
        if (com.ss.android.common.util.b_2.a(context)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        }
        webView.setWebChromeClient(ProgressChromeClient())
        offlineResourceClient = object : BrowserWebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Logger.d(TAG, "onPageStarted url $url")
                super.onPageStarted(view, url, favicon)
                // Cleared after super so that an error from a previous navigation cannot leave the
                // new page on the error view.
                hasError = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Logger.d(TAG, "onPageFinished $url")
                super.onPageFinished(view, url)
                // Runs before the view switch, so the time is reported whether or not the load
                // failed.
                reportLoadDuration()
                if (hasError) {
                    showErrorView()
                } else {
                    showContentView()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String,
                failingUrl: String,
            ) {
                Logger.d(TAG, "onReceivedError description $description failingUrl $failingUrl")
                super.onReceivedError(view, errorCode, description, failingUrl)
                hasError = true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger.d(TAG, "shouldOverrideUrlLoading url $url")
                // A bridge URL is handed to delegateMessage, and returning true keeps the WebView
                // from navigating to it. view is assumed non-null here.
                if (url != null && JsBridgeManager.a(url)) {
                    Logger.d(TAG, "JsBridgeManager.delegateMessage")
                    JsBridgeManager.delegateMessage(view!!, url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            // This overload only logs and delegates; it leaves hasError as it is, so on its own it
            // does not trigger the error view.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                Logger.d(TAG, "onReceivedError $error")
                super.onReceivedError(view, request, error)
            }
        }
        // The same client instance is kept in offlineResourceClient so the interceptor below can
        // be attached to it.
        webView.setWebViewClient(offlineResourceClient)
        webView.setDownloadListener(EmptyDownloadListener())
        val bridgeMethods = BrowserBridgeMethods()
        // The bridge methods are bound to this fragment's lifecycle.
        bridgeMethods.attach(this, this.getLifecycle())
        JsBridgeManager.a(bridgeMethods, webView)
        JsBridgeManager.a(webView)
        val offlineConfig: OfflineConfig = DefaultOfflineConfig.getInstance()
        if (offlineConfig.isEnabled()) {
            // Serve matching URLs from the offline resource cache
            val gecko = com.bytedance.ies.a.a_2
                .a(offlineConfig.getCacheDir())
                .a(offlineConfig.getPatterns())
                .a(GeckoUrlMatcher())
                .a(true)
            // Only reached when offline mode is enabled; otherwise the client runs without an
            // interceptor.
            offlineResourceClient?.setResourceInterceptor(gecko)
        }
    }

    /**
     * Enable web content debugging. Uses WebView.setWebContentsDebuggingEnabled
     * which is available on API 19+.
     */
    private fun enableDebugging() {
        try {
            // Only in debug mode and on API 19+
            if (Logger.debug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } catch (e: Exception) {
            // Any failure is printed and the WebView setup continues.
            e.printStackTrace()
        }
    }

    /**
     * Posted 500 ms after progress reaches 100 and cancelled by any later progress callback, so
     * the indicator hides only once progress stays settled.
     */
    fun onLoadTimeout() {
        isStopped = false
        if (retryEnabled) {
            hideLoading()
        }
    }

    /**
     * The WebView is set to GONE rather than INVISIBLE, so the error view takes its space.
     */
    fun showErrorView() {
        error_view?.setVisibility(View.VISIBLE)
        ssWebView?.setVisibility(View.GONE)

        if (retryEnabled) {
            hideLoading()
        }
    }

    private fun showContentView() {
        error_view?.setVisibility(View.GONE)
        ssWebView?.setVisibility(View.VISIBLE)
    }

    override fun onPrimaryChanged(forwardable: Boolean) {
        jsBackEnabled = forwardable
    }

    /**
     * Has no effect when the host activity is not a SlideActivity.
     */
    override fun onSecondaryChanged(slideable: Boolean) {
        if (activity is SlideActivity) {
            (activity as SlideActivity).setSlideable(slideable)
        }
    }

    fun goBack() {
        if (jsBackEnabled) {
            try {
                // The page receives "willBack". The callback finishes the activity only when code
                // is -6 and data parses as true, for example data "true" or "TRUE". Otherwise the
                // page keeps control and nothing happens here.
                com.bytedance.sdk.bridge.js.spec.e.a("willBack", null, ssWebView, object : com.bytedance.sdk.bridge.js.spec.c_2 {
                    override fun a(code: Int, data: String?) {
                        try {
                            if (code == -6 && data != null && data.toBoolean()) {
                                activity?.finish()
                            }
                        } catch (e: Exception) {
                            // If the callback throws, the activity is finished so the user is not
                            // stuck on the page.
                            activity?.finish()
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val webView = ssWebView
            // Walks WebView history first and finishes the activity only when there is nothing
            // left to go back to.
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                activity?.finish()
            }
        }
    }

    fun onProgress(progress: Int) {
        // Ignores late progress once the activity is gone or destroyed, so the UI is not touched
        // after teardown.
        if (activity == null || (activity!!.isDestroyed)) {
            return
        }
        isStopped = true
        if (retryEnabled) {
            showLoading()
        }
        // Cancelling here means progress 100 at t=0 hides the indicator at t=500 ms, but a new
        // progress value at t=200 ms cancels that and keeps it shown.
        handler?.removeCallbacks(timeoutTask)
    }

    /**
     * Removing before posting keeps at most one pending timeout, even when onProgressChanged
     * reports 100 repeatedly.
     */
    fun resetTimeout() {
        handler?.removeCallbacks(timeoutTask)
        handler?.postDelayed(timeoutTask, 500)
    }

    private fun reportLoadDuration() {
        val event = getIntentExtra("monitor_launch_event")
        // Example: load at uptime 10,000 ms and finish at 10,750 ms reports 750 ms. Resetting to 0
        // means later finishes are skipped until the next loadUrl.
        if (!TextUtils.isEmpty(event) && loadStartTime != 0L) {
            MonitorReporter.reportLaunchTime(event, SystemClock.uptimeMillis() - loadStartTime)
            loadStartTime = 0
        }
    }

    /**
     * Empty because the handler only ever runs posted Runnables.
     */
    override fun handleMsg(msg: Message?) {
    }

    override fun onResume() {
        super.onResume()
        if (ssWebView == null) {
            return
        }
        try {
            // Forwarded so the WebView resumes along with the fragment; failures are swallowed.
            ssWebView.onResume()
        } catch (ignored: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        if (ssWebView == null) {
            return
        }
        try {
            ssWebView.onPause()
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (ssWebView != null) {
            try {
                // Failures while destroying are swallowed so that unregistering the listener still
                // runs.
                ssWebView.destroy()
            } catch (ignored: Exception) {
            }
        }
        ServiceManager.getService(IAccountDepend::class.java).unRegisterAccountListener(accountListener)
    }

    override fun onDestroyView() {
        try {
            // Destroyed before super.onDestroyView, while the synthetic view reference can still
            // resolve the WebView.
            ssWebView?.destroy()
        } catch (ignored: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * Returns null when the fragment has no activity or the activity has no intent.
     */
    private fun getIntentExtra(key: String?): String? {
        return if (activity != null && activity!!.intent != null) activity!!.intent.getStringExtra(key) else null
    }

    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            onProgress(newProgress)
            // Only a report of 100 or more arms the timeout; every report first cancels it through
            // onProgress.
            if (newProgress >= 100) {
                resetTimeout()
            }
        }
    }

    /**
     * Download requests are dropped, so no download ever starts from the page.
     */
    inner class EmptyDownloadListener : DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long,
        ) {
        }
    }

    companion object {
        /**
         * Readable from outside, but it can only be reassigned inside the companion.
         */
        var TAG: String = "BaseBrowserFragment"
            private set
    }

    private val accountListener: IAccountDepend.AccountListener = object : IAccountDepend.AccountListener {
        override fun onLogin() {
            try {
                val data = JSONObject()
                data.put("code", 0)
                data.put("user", ServiceManager.getService(IAccountDepend::class.java).userJSONObject)
                // Login and logout both use the event name "login" and differ only by code: 0 with
                // the user JSON on login, 1 without user data on logout.
                com.bytedance.sdk.bridge.js.spec.e.a("login", data, this@BrowserFragment.ssWebView)
            } catch (ignored: Exception) {
            }
        }

        override fun onLogout() {
            try {
                val data = JSONObject()
                data.put("code", 1)
                // Errors are swallowed, so a missing WebView or bridge failure never reaches the
                // account service.
                com.bytedance.sdk.bridge.js.spec.e.a("login", data, this@BrowserFragment.ssWebView)
            } catch (ignored: Exception) {
            }
        }
    }
}
