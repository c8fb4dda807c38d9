/*
 * Hosts a BrowserFragment in a full-page activity whose chrome is controlled by query parameters
 * on the launch URL. setLayout reads the "url" and "title" extras, parses the URL flags into
 * fields and hands the URL to the fragment. initView and initData apply those fields: initView
 * sets the title bar, full-screen mode and status bar, and initData sets the title and reports the
 * page view. The flags must be parsed before they are applied, so the parse step in setLayout has
 * to stay ahead of the view setup.
 */
package com.ec.android.student.browser.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bytedance.common.utility.ToastManager
import com.bytedance.router.annotation.RouteUri
import com.edu.android.animation.DeviceUtils
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.daliketang.R

@RouteUri
class BrowserActivity : BaseActivity2() {

    lateinit var mTitle: String
    lateinit var mFragment: BrowserFragment

    private var hideTitleBar = false
    private var fullScreen = false
    private var showLoading = true
    private var statusBarStyle: String = ""

    override fun setLayout() {
        super.setLayout()
        setContentView(R.layout.fragment_activity)
        mFragment = BrowserFragment()
        val bundle = Bundle()

        // With no intent, no extras are read, the fragment gets an empty bundle and mTitle is
        // never assigned here.
        intent?.let { intent ->
            val url = intent.getStringExtra("url")
            parseUrlFlags(url)
            bundle.putString("url", url)
            mTitle = intent.getStringExtra("title") ?: "网页浏览"
        }
        // showLoading also controls whether the fragment allows retry.
        mFragment.setRetryEnabled(showLoading)
        mFragment.arguments = bundle
        val trx = supportFragmentManager.beginTransaction()
        trx.add(R.id.fragment_container, mFragment, "browser_fragment")
        trx.commit()
    }

    /**
     * Back presses go to the fragment, which handles web history, instead of closing the activity
     * directly.
     */
    override fun onBackPressed() {
        mFragment.goBack()
    }

    override fun initData(savedInstanceState: Bundle?): Boolean {
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.browser_title)
        }
        setCTitle(mTitle)
        reportPageView()
        return false
    }

    private fun reportPageView() {
        // This uses the raw title extra, not the fallback title, so a missing title reports an
        // empty page name.
        val title = intent?.getStringExtra("title")?: ""
        val enterFrom = intent?.getStringExtra("enter_from")?: ""
        EcTeaUtils.enterPage(title.toPageName(), enterFrom )
    }

    override fun initView() {
        super.initView()
        updateTitleBarVisibility()
        applyImmersiveLayout()
    }

    private fun parseUrlFlags(url: String?) {
        // If parsing throws, flags set before the failure keep their new values and the rest keep
        // their defaults.
        try {
            val uri = Uri.parse(url)
            // titleBar
            hideTitleBar = !parseBoolParam(uri.getQueryParameter("showTitle"), true)
                    || intent?.getBooleanExtra("showTitle", true) == false
            // statusBar
            fullScreen = parseBoolParam(uri.getQueryParameter("fullScreen"), false)
            statusBarStyle = uri.getQueryParameter("statusBarStyle") ?: ""
            mIsHideStatusBar = fullScreen
            // fullPage
            isImmersed = parseBoolParam(uri.getQueryParameter("fullPage"), false)
            showLoading = parseBoolParam(uri.getQueryParameter("showLoading"), true)
        } catch (e: Exception) {
        }
    }

    private fun updateTitleBarVisibility() {
        if (hideTitleBar) {
            mCommonTitleBar?.visibility = View.GONE
        } else {
            mCommonTitleBar?.visibility = View.VISIBLE
        }
    }

    private fun applyImmersiveLayout() {
        if (fullScreen) {
            setFullScreen()
        } else {
            clearFullScreen()
        }
        applyStatusBarStyle()

        // The margin is added only when the page is neither immersed nor full screen. The top
        // margin becomes the status bar height, so the content starts below a translucent status
        // bar.
        if (!isImmersed && !fullScreen && DeviceUtils.isTranslucentStatusBarSupported()) {
            // offset the container by the status bar height
            ToastManager.setLayoutMargins(
                findViewById(R.id.fragment_container),
                -3,
                ToastManager.getStatusBarHeight(this),
                -3,
                -3
            )
        }
    }

    private fun applyStatusBarStyle() {
        // Only "black" and "white" change the icon color. Any other value, including empty, leaves
        // the current style unchanged.
        when (statusBarStyle) {
            "black" -> setDarkStatusIcon(true)
            "white" -> setDarkStatusIcon(false)
        }
    }

    /**
     * An absent or empty value gives the default. A non-empty value is true only for "1" or
     * "true", so "0", "false" or "yes" all give false. For example, showTitle=0 yields false, so
     * hideTitleBar becomes true.
     */
    private fun parseBoolParam(value: String?, default: Boolean): Boolean {
        if (value.isNullOrEmpty()) return default
        return value == "1" || value == "true"
    }

    override fun isRelaunchWhenInTaskRoot(): Boolean {
        return true
    }

}
