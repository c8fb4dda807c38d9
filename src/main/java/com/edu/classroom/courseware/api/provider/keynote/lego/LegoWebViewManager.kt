/*
 * Creates and caches web views for keynote and quiz pages, with URLs built by LegoParamsManager.
 * preload makes at most one keynote view, plus one quiz view when the quiz flag is on, and only
 * while no view is tracked yet. getKeynoteView hands out the cached keynote view once and builds a
 * fresh view after that. Every created view is added to preloadedViews. release clears that list
 * and destroys only the views still held in the cache fields.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.QuizWebView

/**
 * 创建网页combine好的随测和课件网页
 */
object LegoWebViewManager {

    private var quizWebView: QuizWebView? = null

    private var keynoteWebView: KeynoteWebView? = null

    private var lastNewVersion: Boolean? = null

    /**
     * Any entry here stops preload from creating views until release clears the list.
     */
    private val preloadedViews = mutableListOf<BaseLegoWebView>()

    @Synchronized
    fun preload(context: Context, dataUrl: String?, templateUrl: String?) {
        // Without a data URL there is no page to load, so nothing is created.
        if (dataUrl.isNullOrEmpty()) {
            return
        }
        // Only a non-empty template is applied, so preload never clears an existing override.
        if (!templateUrl.isNullOrEmpty()) {
            LegoParamsManager.setTemplateUrl(templateUrl)
        }
        // emptyView is computed once, so adding the keynote view does not block the quiz view in
        // the same call.
        val emptyView = preloadedViews.isEmpty()
        val isNewVersion = LegoParamsManager.isLegoVersion()
        val quizEnabled = ClassroomConfig.instance.businessConfig.quizConfig.firstFlag
        CoursewareLogger.info("lego webview preload")
        if (keynoteWebView == null && emptyView) {
            val view = KeynoteWebView(context)
            val url = LegoParamsManager.buildUrl(dataUrl, 0)
            view.loadUrl(url)
            view.createWebController(isNewVersion)
            CoursewareLogger.info("LegoWebViewManager preload keynote isNewVersion:$isNewVersion url:${view.url}")
            view.dataUrl = dataUrl
            preloadedViews.add(view)
            this@LegoWebViewManager.keynoteWebView = view
        }
        if (quizEnabled && quizWebView == null && emptyView) {
            val view = QuizWebView(context)
            val url = LegoParamsManager.buildUrl(dataUrl, 0)
            view.loadUrl(url)
            view.initPresenter(false)
            CoursewareLogger.info("LegoWebViewManager preload quiz isNewVersion:$isNewVersion url:${view.url}")
            view.dataUrl = dataUrl
            preloadedViews.add(view)
            quizWebView = view
        }
        lastNewVersion = isNewVersion
    }

    /**
     * When no cached view exists, a new view is built at page 0 for initialDataUrl and tracked.
     */
    fun getKeynoteView(context: Context, initialDataUrl: String): KeynoteWebView {
        if (keynoteWebView != null) {
            val target = keynoteWebView
            // Clearing the field hands the view out only once, and release will then not destroy
            // it.
            keynoteWebView = null
            CoursewareLogger.info("LegoWebViewManager getKeynoteView cache isNewVersion:${LegoParamsManager.isLegoVersion()} url:${target!!.getUrl()}")
            return target!!
        }
        val newKeynoteWebView = KeynoteWebView(context)
        val url = LegoParamsManager.buildUrl(initialDataUrl, 0)
        newKeynoteWebView.loadUrl(url)
        newKeynoteWebView.createWebController(LegoParamsManager.isLegoVersion())
        CoursewareLogger.info("LegoWebViewManager getKeynoteView new isNewVersion:${LegoParamsManager.isLegoVersion()} url:$url")
        newKeynoteWebView.dataUrl = initialDataUrl
        preloadedViews.add(newKeynoteWebView)
        return newKeynoteWebView
    }

    @Synchronized
    fun release() {
        // With the list empty, the next preload may create views again.
        preloadedViews.clear()
        quizWebView?.destroy()
        keynoteWebView?.destroy()
        quizWebView = null
        keynoteWebView = null
    }
}
