/*
 * Base for controllers of a lego web page. Readiness and reset go to the LegoLifecycle that each
 * subclass supplies. The companion sends named JSON events to a ClassroomWebView.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.bytedance.common.utility.Logger
import com.edu.classroom.base.event.ClassroomWebView
import com.edu.classroom.courseware.api.provider.keynote.lego2.LegoLifecycle
import org.json.JSONObject

abstract class BaseLegoWebController {

    abstract val webController: LegoLifecycle

    /**
     * KeynoteWebController calls this on both attach and detach, so the lifecycle is reset each
     * time a web view is bound or unbound.
     */
    open fun onPageLoaded() {
        webController.reset()
    }

    fun isPageReady(): Boolean {
        return webController.isReady()
    }

    abstract fun showIndex(index: Int, animate: Boolean)

    companion object {
        private const val TAG = "BaseLegoWebController"
        fun sendEvent(eventName: String, dataJSONObject: JSONObject,
            webView: ClassroomWebView) {
            // The debug check skips building the log string when debug logging is off.
            if (Logger.debug()) {
                Logger.d(TAG, "sendEvent " + eventName + "} data "
                    + dataJSONObject.toString())
            }
            com.bytedance.sdk.bridge.js.spec.e.a.a(eventName, dataJSONObject, webView)
        }
    }
}
