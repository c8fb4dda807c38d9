/*
 * Exposes bridge methods that page JavaScript calls under lego.* and classroom.* names, and
 * forwards each call's parameters to a LegoListener. pageSwipe and pageLoad also set pageSwiped,
 * which isReady reports until reset clears it. A null listener turns every callback into a no-op,
 * but each method still runs the rest of its body. No call here depends on an earlier one, except
 * that readiness needs one of the two setting methods first.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego2

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.subscription.b_2
import com.bytedance.sdk.bridge.subscription.d
import com.edu.classroom.courseware.api.provider.CoursewareLogger

class LegoJsBridgeModule(private val listener: LegoListener?) : LegoLifecycle {

    private var pageSwiped = false
    private var dataFetched = false

    @BridgeMethod(a = "lego.sync", b = "public")
    fun sync(
            @BridgeContext bridgeContext: d,
            @BridgeParam(a = "type") type: String,
            @BridgeParam(a = "data") data: String
    ) {
        CoursewareLogger.debug("LegoJsBridgeModule sync type:$type data:$data")
        // type and data are passed through unparsed; the listener decides what they mean.
        listener?.onSync(type, data)
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "lego.changeChoseAnswers", b = "public")
    fun changeChoseAnswers(
            @BridgeContext bridgeContext: d,
            @BridgeParam(a = "page_index") pageIndex: Int,
            @BridgeParam(a = "page_id") pageId: String,
            @BridgeParam(a = "type") type: String,
            @BridgeParam(a = "choosed_answers") answers: String
    ) {
        CoursewareLogger.debug("LegoJsBridgeModule changeChoseAnswers pageIndex:$pageIndex answers:$answers")
        // The listener receives null for answers; the choosed_answers string appears only in the
        // debug log.
        listener?.onChangeChoseAnswers(pageIndex, pageId, type, null)
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "lego.failure", b = "public")
    fun failure(
            @BridgeContext bridgeContext: d,
            @BridgeParam(a = "code") code: String,
            @BridgeParam(a = "message") message: String,
            @BridgeParam(a = "extra_data") extraData: String
    ) {
        CoursewareLogger.debug("LegoJsBridgeModule sync code:$code message:$message")
        // extraData reaches the listener through its jsStack parameter.
        listener?.onFailure(code, message, extraData)
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "lego.pageSwipe", b = "public")
    fun pageSwipe(
            @BridgeContext bridgeContext: d,
            @BridgeParam(a = "page_index") pageIndex: Int,
            @BridgeParam(a = "status") status: String
    ) {
        // The flag is set before the listener runs, so a listener that checks isReady during
        // onPageSwipe already sees true.
        pageSwiped = true
        CoursewareLogger.debug("LegoJsBridgeModule pageSwipe pageIndex:$pageIndex status:$status")
        listener?.onPageSwipe(pageIndex, status)
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "lego.dataLoad", b = "public")
    fun dataLoad(
            @BridgeContext bridgeContext: d,
            @BridgeParam(a = "data_url") dataUrl: String,
            @BridgeParam(a = "status") status: String,
    ) {
        CoursewareLogger.debug("LegoJsBridgeModule dataLoad dataUrl:$dataUrl status:$status")
        listener?.onDataLoad(dataUrl, status)
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "lego.mediaStatus", b = "public")
    fun mediaStatus(
            @BridgeContext bridgeContext: d,
            @BridgeParam(a = "url") url: String,
            @BridgeParam(a = "vid") vid: String,
            @BridgeParam(a = "node_id") nodeId: String,
            @BridgeParam(a = "status") status: String
    ) {
        CoursewareLogger.debug("LegoJsBridgeModule mediaStatus url:$url status:$status")
        listener?.onMediaStatus(url, vid, nodeId, status)
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "classroom.close", b = "public")
    fun close(
            @BridgeContext bridgeContext: d
    ) {
        listener?.onClose()
        CoursewareLogger.debug("LegoJsBridgeModule mediaStatus close")
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "classroom.pageLoad", b = "public")
    fun pageLoad(
            @BridgeContext bridgeContext: d
    ) {
        // As in pageSwipe, either a swipe or a page load is enough to make isReady true.
        pageSwiped = true
        listener?.onPageLoad()
        CoursewareLogger.debug("LegoJsBridgeModule pageLoad")
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "lego.jsbLog", b = "public")
    fun jsLog(
            @BridgeContext bridgeContext: d,
            @BridgeParam(a = "level") level: String,
            @BridgeParam(a = "tag") tag: String,
            @BridgeParam(a = "message") message: String) {
        // Unlike the other methods, this one logs nothing itself; the message goes only to the
        // listener.
        listener?.onJsLog(level, tag, message)
        bridgeContext.a(b_2.a.a())
    }

    /**
     * Stays false from construction or reset until pageSwipe or pageLoad is called; no other
     * method changes it.
     */
    override fun isReady(): Boolean {
        return pageSwiped
    }

    /**
     * Clears both flags, so the next page must report a swipe or a load again before isReady turns
     * true.
     */
    override fun reset() {
        pageSwiped = false
        dataFetched = false
    }
}
