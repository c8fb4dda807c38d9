/*
 * Receives calls from page JavaScript over the bridge and turns them into InteractiveListener
 * callbacks. appInteractive branches on a type string into a page-swipe, quiz-submit or
 * quality-report path, while pageLoad passes on a load event. Both methods set the pageSwiped flag
 * that isReady reports. reset clears that flag and dataFetched so the module can serve a fresh
 * page.
 */
package com.edu.classroom.courseware.api.provider.keynote.interactive

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.subscription.b_2
import com.bytedance.sdk.bridge.subscription.d
import com.edu.classroom.base.device.JsonHelper
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego2.LegoLifecycle
import org.json.JSONException
import org.json.JSONObject

class InteractiveJsBridgeModule(private var listener: InteractiveListener?) : LegoLifecycle {

    private var pageSwiped = false
    private var dataFetched = false

    @BridgeMethod(a = "app.interactive", b = "public")
    @Throws(JSONException::class)
    fun appInteractive(
            @BridgeContext bridgeContext: d,
            @BridgeParam(a = "type") type: String,
            @BridgeParam(a = "data") data: String) {
        CoursewareLogger.debug("OldLegoJsBridgeModule appInteractive type:$type data = $data")
        // Every call marks the page ready, even one whose type matches no branch below.
        pageSwiped = true

        when (type) {
            "page_swipe" -> {
                // A malformed payload makes JSONObject throw JSONException, which leaves this
                // method before the listener or any later line runs. Missing keys fall back to the
                // opt defaults instead of throwing.
                val jb = JSONObject(data)
                val pageIndex = jb.optInt("page_index")
                val status = jb.optString("status")
                val interact = jb.optString("interact_method")
                listener?.onPageSwipe(pageIndex, status, interact)
                CoursewareLogger.info("InteractiveBridge js appInteractive called  type = page_swipe data = $data")
            }
            "quiz_submit" -> {
                listener?.onQuizSubmit(data)
                CoursewareLogger.info("InteractiveBridge js appInteractive called  type = quiz_submit data = $data")
            }
            "quality_report" -> {
                handleQualityReport(data)
                CoursewareLogger.info("InteractiveBridge js appInteractive called  type = quality_report data = $data")
            }
        }
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "view.pageLoad", b = "public")
    fun pageLoad(@BridgeContext iBridgeContext: d) {
        CoursewareLogger.debug("OldLegoJsBridgeModule pageLoad")
        CoursewareLogger.info("InteractiveBridge view.pageLoad called ")
        pageSwiped = true
        listener?.onPageLoad()
    }

    override fun reset() {
        CoursewareLogger.debug("OldLegoJsBridgeModule reset")
        pageSwiped = false
        dataFetched = false
    }

    private fun handleQualityReport(data: String) {
        // Only a fetch report changes dataFetched: reason code 0 sets it true, and any other code
        // sets it false. Other quality types leave it as it was.
        val quality = JsonHelper.gson.fromJson(data, Quality::class.java)
        if (quality.qualityType == "fetch") {
            dataFetched = quality.reason.code == 0
        }
    }

    override fun isReady(): Boolean {
        return pageSwiped
    }

}
