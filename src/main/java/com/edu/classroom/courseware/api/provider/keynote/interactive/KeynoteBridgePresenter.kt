/*
 * Relays interactive-page state between the classroom and a keynote web view by sending JSON
 * messages under "app.onInteractive", with a type of media_control, page_index, page_status or
 * event_sync. loadKeynotePage records the current page and, when its status sequence id is
 * positive, queries the event handler for stored status. That reply and incoming STATUS messages
 * both go through updateInteractiveStatusInfo, which keeps the highest seq_id per page id in
 * statusInfoMap. Stored status reaches the web view after a successful swipe or when new status
 * arrives for the current page, EVENT messages pass only for the current page, and nothing is sent
 * while no web view is attached.
 */
package com.edu.classroom.courseware.api.provider.keynote.interactive

import com.bytedance.sdk.bridge.js.b_2
import com.edu.classroom.courseware.api.events.EventType
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebController
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebController
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import org.json.JSONObject

class KeynoteBridgePresenter : KeynoteWebController(), InteractiveListener {
    private var keynotePage: KeynotePage? = null
    private val jsBridge = InteractiveJsBridgeModule(this)
    /**
     * -1 means no swipe has succeeded since the last onPageLoaded; StatusRequestCallback syncs
     * only when the index it captured equals this value.
     */
    private var currentIndex = -1
    /**
     * Latest status per page id; an entry is replaced only by a strictly higher seq_id and is
     * removed when that page loads without a positive sequence id.
     */
    private val statusInfoMap = mutableMapOf<String, InteractiveStatusInfo>()

    override fun attachWebView(webView: KeynoteWebView) {
        super.attachWebView(webView)
        // These calls pass the event name used by every message below, then jsBridge with the
        // attached web view; detachWebView later passes the same jsBridge and web view to b_2.a.b.
        b_2.a.a("app.onInteractive", "public")
        b_2.a.a(jsBridge, webView)
    }

    override fun detachWebView(webView: KeynoteWebView) {
        super.detachWebView(webView)
        b_2.a.b(jsBridge, webView)
    }

    override fun onPageLoad() {
        webView?.let {
            it.onLegoPageLoad()
        }
    }

    /**
     * Sends a media_control "stop" for the current page's interactive index, or 0 when that index
     * is null.
     */
    override fun configureSettings() {
        webView?.let {
            try {
                val jsonParams = JSONObject().apply {
                    put("type", "media_control")
                    val dataJson = JSONObject()
                    put("data", dataJson.apply {
                        // Throws when no page has been loaded yet; the catch below swallows it, so
                        // nothing is sent in that case.
                        val page = keynotePage!!
                        put("page_index", (page.interactiveIndex ?: 0))
                        put("type", "stop")
                    })
                }
                BaseLegoWebController.sendEvent("app.onInteractive", jsonParams, it)
            }catch (e: Exception){
                //IGNoreError
            }
        }
    }

    /**
     * isStart true sends "resume" and false sends "pause", with the same page index and error
     * swallowing as configureSettings.
     */
    override fun setNewVersion(isStart: Boolean) {
        webView?.let {
            try {
                val jsonParams = JSONObject().apply {
                    put("type", "media_control")
                    val dataJson = JSONObject()
                    put("data", dataJson.apply {
                        val page = keynotePage!!

                        put("page_index", (page.interactiveIndex ?: 0))
                        if (isStart) {
                            put("type", "resume")
                        } else {
                            put("type", "pause")
                        }
                    })
                }
                BaseLegoWebController.sendEvent("app.onInteractive", jsonParams, it)
            }catch (e: Exception){
                //IGNoreError
            }
        }
    }

    /**
     * Messages with any other type, or whose class does not match the type, are ignored.
     */
    override fun onEvent(type: EventType, msg: Any) {
        if (type == EventType.EVENT) {
            if (msg is InteractiveEvent) {
                this.onReceiveEventMessage(msg)
            }
        } else if (type == EventType.STATUS) {
            if (msg is InteractiveStatusInfo) {
                onReceiveStatusMessage(msg)
            }
        }
    }

    /**
     * For example, showIndex(3, true) sends
     * {"type":"page_index","data":{"index":3,"clear_state":1}}; failures are logged, not rethrown.
     */
    override fun showIndex(index: Int, clearState: Boolean) {
        webView?.let { it ->
            try {
                val jsonParams = JSONObject().apply {
                    put("type", "page_index")
                    put("data", JSONObject().apply {
                        put("index", index)
                        put("clear_state", if (clearState) 1 else 0)
                    })
                }
                BaseLegoWebController.sendEvent("app.onInteractive", jsonParams, it)
            } catch (e: Exception) {
                CoursewareLogger.error("jumpDynamicKeynoteToPage error index $index", e)
            }
        }
    }


    /**
     * A null or 0 sequence id drops the cached status for this page, so a later swipe resends
     * nothing for it; a sequence id of 5 queries status using interactiveIndex, or 0 when it is
     * null.
     */
    override fun loadKeynotePage(keynotePage: KeynotePage) {
        this.keynotePage = keynotePage
        CoursewareLogger.debug("coursebridge updateKeynote pageId:${keynotePage.pageId} interactiveSeqId:${(keynotePage.interactiveStatusSeqID ?: 0L)}")
        if ((keynotePage.interactiveStatusSeqID ?: 0L) > 0) {
            this.requestStatusInfo(
                (keynotePage.interactiveIndex ?: 0),
                keynotePage.coursewareId,
                keynotePage.pageId
            )
        } else if (this.statusInfoMap.containsKey(keynotePage.pageId)) {
            this.statusInfoMap.remove(keynotePage.pageId)
        }
    }


    /**
     * The callback captures the index and ids at request time, so a late reply can be checked
     * against the page shown when it arrives; no query is made while eventHandler is null.
     */
    private fun requestStatusInfo(index: Int, courseId: String, pageId: String) {
        eventHandler?.queryStatus(courseId, pageId, 0, StatusRequestCallback(index, courseId, pageId))
    }

    /**
     * Returns false and leaves the map unchanged when the stored seq_id is greater or equal:
     * stored 7 with incoming 7 or 5 gives false, and incoming 8 is stored and gives true. A page's
     * first status is always stored.
     */
    private fun updateInteractiveStatusInfo(pageId: String, statusInfo: InteractiveStatusInfo): Boolean {
        val oldStatusInfo = statusInfoMap[pageId]
        CoursewareLogger.debug("coursebridge updateInteractiveStatusInfo pageId:$pageId statusInfo:$statusInfo")
        oldStatusInfo?.apply {
            if (this.seq_id >= statusInfo.seq_id) {
                return false
            }
        }
        statusInfoMap[pageId] = statusInfo
        CoursewareLogger.debug("coursebridge updateInteractiveStatusInfo changed pageId:$pageId statusInfo:$statusInfo")
        return true
    }

    /**
     * Sends only the current page's cached status; nothing is sent when no page is loaded or no
     * entry exists.
     */
    private fun syncRequestStatusInfo() {
        val pageId = keynotePage?.pageId
        pageId?.apply {
            statusInfoMap[this]?.apply {
                CoursewareLogger.debug("coursebridge syncRequestStatusInfo pageId:$pageId statusInfo:$this")
                sendDynamicPageStatus(interactive_status)
            }
        }
    }

    /**
     * Only a "success" swipe updates the index and resends cached status; every swipe status,
     * including failures, is still passed to the web view after that.
     */
    override fun onPageSwipe(index: Int, status: String, type: String) {
        if (status == "success") {
            currentIndex = index
            CoursewareLogger.debug("coursebridge onDynamicPageSwipeStatus index:$index status:$status")
            syncRequestStatusInfo()
        }
        webView?.onLegoSwipeStatus(index, status)
    }

    override fun onQuizSubmit(userAnswers: String) {
    }


    fun onReceiveStatusMessage(message: InteractiveStatusInfo) {
        try {
            CoursewareLogger.debug("coursebridge onReceiveDynamicKeynoteStatusMessage message:$message")
            val pageId = message.page_id
            // Status for any page is cached, so a later load or swipe onto that page can use it.
            this.updateInteractiveStatusInfo(pageId, message)
            // Forwarding does not depend on updateInteractiveStatusInfo's result; only the map
            // applies the seq_id ordering.
            if (message.page_id == keynotePage?.pageId) {
                sendDynamicPageStatus(message.interactive_status)
            }
        } catch (e: Throwable) {
            CoursewareLogger.error("coursebridge onReceiveDynamicKeynoteMessage error message $message", e)
        }
    }

    /**
     * Events are not cached, so events for a page other than the current one are dropped.
     */
    fun onReceiveEventMessage(message: InteractiveEvent) {
        if (keynotePage?.pageId == message.page_id) {
            sendDynamicEvent(message.interactive_event)
        }
    }

    private fun sendDynamicEvent(event: String) {
        webView?.let {
            try {
                CoursewareLogger.debug("coursebridge sendDynamicEvent event:$event")
                val jsonParams = JSONObject().apply {
                    put("type", "event_sync")
                    // The event string is put as a plain string value, not parsed into a JSON
                    // object.
                    put("data",event)
                }
                BaseLegoWebController.sendEvent("app.onInteractive", jsonParams, it)
            } catch (e: Throwable) {
                CoursewareLogger.error("coursebridge sendDynamicEvent error message $event", e)
            }
        }
    }

    private fun sendDynamicPageStatus(status: String) {
        webView?.let {
            try {
                CoursewareLogger.debug("coursebridge sendDynamicPageStatus status:$status")
                val jsonParams = JSONObject().apply {
                    put("type", "page_status")
                    // The status string is put as a plain string value, not parsed into a JSON
                    // object.
                    put("data",status)
                }
                BaseLegoWebController.sendEvent("app.onInteractive", jsonParams, it)
            } catch (e: Throwable) {
                CoursewareLogger.error("coursebridge sendDynamicPageStatus error message $status", e)
            }
        }
    }


    /**
     * statusInfoMap is kept across loads; only the swipe index and the bridge module state are
     * reset.
     */
    override fun onPageLoaded() {
        currentIndex = -1
        jsBridge.reset()
    }


    override val webController: InteractiveJsBridgeModule
        get() = jsBridge

    /**
     * A null status returns without action whatever t holds, and a status that is not newer stops
     * too; the web view syncs only if the page and index still match the current ones.
     */
    private inner class StatusRequestCallback(val index: Int,val courseId: String,val pageId: String) : (InteractiveStatusInfo?, Throwable?) -> Unit {
        override fun invoke(interactiveStatusInfo: InteractiveStatusInfo?, t: Throwable?) {
            CoursewareLogger.debug("coursebridge getInteractiveStatusRequest success courseId:$courseId interactiveStatusInfo:${interactiveStatusInfo}")
            if(interactiveStatusInfo == null) {
                return
            }
            val isNewStatus = updateInteractiveStatusInfo(pageId, interactiveStatusInfo)
            if(!isNewStatus) {
                return
            }
            if(pageId == keynotePage?.pageId && index == currentIndex) {
                syncRequestStatusInfo()
            }
        }
    }

}
