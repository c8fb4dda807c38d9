/*
 * Connects a QuizWebView to the page's JavaScript through an InteractiveJsBridgeModule. Page-index
 * jumps go out as app.onInteractive events. Load and swipe callbacks are forwarded to the attached
 * view, and quiz submissions go to the view's quizListener as manual submissions. Attaching a view
 * first resets the swipe index and the bridge. Outbound calls are skipped while no view is
 * attached.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.bytedance.sdk.bridge.js.b_2
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebController
import com.edu.classroom.courseware.api.provider.keynote.interactive.InteractiveJsBridgeModule
import com.edu.classroom.courseware.api.provider.keynote.interactive.InteractiveListener
import com.edu.classroom.courseware.api.provider.keynote.lego2.LegoLifecycle
import org.json.JSONObject

class KeynotePageController:AbstractQuizPresenter(), InteractiveListener {
    /**
     * The bridge is given this controller, which implements InteractiveListener.
     */
    private val jsBridge: InteractiveJsBridgeModule= InteractiveJsBridgeModule(this)
    val bridge: InteractiveJsBridgeModule
        get() = jsBridge

    override fun attachWebView(webView: QuizWebView) {
        // The super call stores the view and runs onPageLoaded, which clears lastSwipeIndex and
        // the bridge before the lines below run.
        super.attachWebView(webView)
        //添加Js映射
        b_2.a.a("app.onInteractive","public")
        b_2.a.a(bridge,webView)
    }

    /**
     * The same bridge object also serves as this controller's LegoLifecycle.
     */
    override val webController: LegoLifecycle
        get() = bridge

    private var isFinal = false


    /**
     * -1 means no successful swipe since the last attach; only a "success" status updates it.
     */
    private var lastSwipeIndex: Int = -1

    override fun onPageLoad() {
        webView?.onLegoPageLoad()
    }

    override fun showIndex(index: Int, clearState: Boolean) {
        val webView = webView ?: return
        try {
            // For index 3 with clearState true, this builds
            // {"type":"page_index","data":{"index":3,"clear_state":1}}; the flag is sent as 1 or
            // 0, not as a boolean.
            val data = JSONObject().apply {
                put("type", "page_index")
                val innerData = JSONObject()
                innerData.put("index", index)
                innerData.put("clear_state", if (clearState) 1 else 0)
                put("data", innerData)
            }
            BaseLegoWebController.sendEvent("app.onInteractive", data, webView)
        } catch (e: Exception) {
            CoursewareLogger.error("jumpDynamicKeynoteToPage error index $index", e)
        }
    }

    override fun onPageSwipe(index: Int, status: String, type: String) {
        // Every status is forwarded to the view below, but only "success" records the index.
        if (status == "success") {
            lastSwipeIndex = index
            CoursewareLogger.info("coursebridge onDynamicPageSwipeStatus index:$index status:$status")
        }
        webView?.onLegoSwipeStatus(index, status)
    }

    override fun onQuizSubmit(userAnswers: String) {
        // A submit from the page is always reported with isAutoSubmit false, and isFinal is taken
        // from the field.
        webView?.quizListener?.onAnswerSubmitted(
            isAutoSubmit = false,
            isFinal = isFinal,
            userAnswers = userAnswers
        )
    }

    override fun onPageLoaded() {
        // Runs on every attach, so a reused controller starts with no swipe recorded.
        lastSwipeIndex=-1
        bridge.reset()
    }
    companion object
}
