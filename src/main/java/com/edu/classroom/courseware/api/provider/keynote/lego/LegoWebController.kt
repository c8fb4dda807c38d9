/*
 * Connects a Lego interactive courseware page, shown in a KeynoteWebView, to the classroom sync
 * channel. Events and status the page emits are submitted through eventHandler, and those received
 * from others are passed into the page as lego.* events. A per-page cache of the latest
 * InteractiveStatusInfo and a sequence id that only grows let the controller replay status after
 * loads, swipes and authority changes, and number outgoing status. Authority sets the role: with
 * full authority the page is the sender and can be touched, otherwise it is a receiver that
 * renders remote events and status. Authority received before the page is ready is held and
 * applied in onPageLoad, and granting full authority first fetches status or a sequence id from
 * the server and only then switches the role.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.WebView
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.b_2
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.event.ClassroomWebView
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.courseware.api.events.EventType
import com.edu.classroom.courseware.api.events.ToastListenerHolder
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego2.LegoJsBridgeModule
import com.edu.classroom.courseware.api.provider.keynote.lego2.LegoLifecycle
import com.edu.classroom.courseware.api.provider.keynote.lego2.LegoListener
import com.edu.classroom.page.api.IPageApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.agilelogger.ALog
import edu.drariza.authorize.AuthStatus
import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.GetSeqIdRequest
import edu.drariza.page.GetSeqIdResponse
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.functions.Consumer
import org.json.JSONObject

class LegoWebController : KeynoteWebController(), LegoListener {
    /**
     * Current page, set by loadKeynotePage. Sync, recovery and status replay all read their page
     * and courseware ids from it, and most of them send nothing while it is null.
     */
    private var keynotePage: KeynotePage? = null
    /**
     * Index of the last swipe the page reported as "success", or -1 after onPageLoaded.
     * loadKeynotePage compares it with the new page's interactiveIndex to decide whether
     * shouldRecover is kept.
     */
    private var swipedIndex = -1
    /**
     * Page id captured at the last swipe report. onSync tags outgoing events and status with it in
     * preference to the current page id.
     */
    private var swipedPageId: String? = null
    private val coursewareApi: CoursewareApi
    /**
     * Highest sequence id seen so far, from the server, from recovered status or from this side's
     * own status updates. Only updateInitSequenceId writes it, and it never decreases.
     */
    private var initSequenceId: Long = 0
    private val pageApi: IPageApi
    /**
     * Sent as should_recover in the next lego.onPageChange. It is raised when a page with stored
     * status loads and cleared by showIndex once the page is ready.
     */
    private var shouldRecover = false
    /**
     * Created in init with this controller as its listener. The base class sees it as
     * webController, and it is passed with the web view on attach and detach.
     */
    val statusPresenter: LegoJsBridgeModule
    /**
     * Latest status per page id. An entry is replaced unless its seq_id is unchanged, removed when
     * its page loads without a sequence id, and the whole map is cleared by onTimeoutElapsed.
     */
    private val statusInfoMap = LinkedHashMap<String, InteractiveStatusInfo>()
    /**
     * The status most recently handled by handleAuthStatusChange, or received before the page was
     * ready. It is replayed in onPageLoad.
     */
    private var lastAuthStatus = AuthStatus.AuthStatusUnknown
    /**
     * Status actually applied by onAuthorityChanged, which isFullAuth reads. It can lag
     * lastAuthStatus while a full-authority request is pending, so remote status and events keep
     * reaching the page until that request succeeds.
     */
    private var authStatus = AuthStatus.AuthStatusUnknown

    override val webController: LegoLifecycle
        get() = statusPresenter

    /**
     * Passes the five lego.* event names, each paired with "public", to b_2.a.a. attachWebView
     * calls it on every attach.
     */
    private fun registerJsBridgeHandlers() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, patchRedirect, false, 6900
            ).isSupported
        ) {
            return
        }
        b_2.a.a("lego.onPageChange", "public")
        b_2.a.a("lego.onSync", "public")
        b_2.a.a("lego.onMediaControl", "public")
        b_2.a.a("lego.onRoleChange", "public")
        b_2.a.a("lego.onResetStatus", "public")
    }

    /**
     * The base attach runs first, then the name registration, and then statusPresenter and the web
     * view are handed to b_2.a.a. detachWebView passes the same pair to b_2.a.b after the base
     * detach.
     */
    override fun attachWebView(webView: KeynoteWebView) {
        if (PatchProxy.proxy(
                arrayOf(
                    webView
                ), this, patchRedirect, false, 6901
            ).isSupported
        ) {
            return
        }
        super.attachWebView(webView)
        registerJsBridgeHandlers()
        b_2.a.a(statusPresenter, webView as WebView)
    }

    override fun detachWebView(webView: KeynoteWebView) {
        if (PatchProxy.proxy(
                arrayOf(
                    webView
                ), this, patchRedirect, false, 6902
            ).isSupported
        ) {
            return
        }
        super.detachWebView(webView)
        b_2.a.b(statusPresenter, webView as WebView)
    }

    /**
     * Makes the page current and decides how its interactive status is restored. A positive
     * interactiveStatusSeqID means the server holds status for the page, so the status is
     * recovered, or re-sent if it is cached and the page is ready, and shouldRecover is raised for
     * the next showIndex. Without a positive id, any cached entry for the page is removed. If this
     * side last had full authority, a fresh sequence id is fetched so that its first status update
     * is numbered above the server's.
     */
    override fun loadKeynotePage(keynotePage: KeynotePage) {
        if (PatchProxy.proxy(
                arrayOf(
                    keynotePage
                ), this, patchRedirect, false, 6903
            ).isSupported
        ) {
            return
        }
        this.keynotePage = keynotePage
        val pageId = keynotePage.pageId
        CoursewareLogger.debug("LegoWebController updateKeynote keynotePage.pageId:" + keynotePage.pageId + " (keynotePage.interactiveStatusSeqID ?: 0L):" + (keynotePage.interactiveStatusSeqID ?: 0L))
        if ((keynotePage.interactiveStatusSeqID ?: 0L) > 0L) {
            val cachedStatusInfo = statusInfoMap[pageId] ?: ""
            if (cachedStatusInfo !is Long || (keynotePage.interactiveStatusSeqID ?: 0L) != cachedStatusInfo)
                recoveryInteractiveStatus(keynotePage.coursewareId, keynotePage.pageId)
            else if (isPageReady()) syncRequestStatusInfo()
            shouldRecover = true
        } else {
            if (statusInfoMap.containsKey(pageId))
                statusInfoMap.remove(pageId)
            if (lastAuthStatus == AuthStatus.AuthStatusFullAuth)
                tryInitSequenceId()
            // A page whose interactive index differs from the last successful swipe does not ask
            // the page to recover. When the two match, a flag raised earlier is kept.
            if(swipedIndex!=keynotePage.interactiveIndex)
                shouldRecover = false
        }
    }

    /**
     * Sends lego.onPageChange with the index and should_recover as 1 or 0. The flag is cleared
     * only once the page is ready, so a call made before that keeps it for the next call. JSON and
     * bridge errors are logged, not thrown.
     */
    override fun showIndex(index: Int, byUser: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(
                        index, byUser
                ), this, patchRedirect, false, 6904
            ).isSupported
        ) {
            return
        }
        webView?.let {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("index", index)
                jsonObject.put("should_recover", if (shouldRecover) 1 else 0)
                if(isPageReady()) shouldRecover = false
                BaseLegoWebController.sendEvent("lego.onPageChange", jsonObject, it as ClassroomWebView)
            } catch (e : Exception) {
                CoursewareLogger.error("jumpDynamicKeynoteToPage error index $index", e)
            }
        }
    }

    /**
     * Called with the page's own output. "event" data is wrapped in an InteractiveEvent and
     * submitted. "status" data gets the next sequence id, which is fed back into initSequenceId,
     * is cached, and is then submitted. Other types, a null page or a null eventHandler send
     * nothing. Example: initSequenceId 40 and page seq 35 give seq 41, and the next status gets
     * 42.
     */
    override fun onSync(type: String, data: String) {
        if (PatchProxy.proxy(arrayOf(
                        type, data
                ), this, patchRedirect, false, 6906
            ).isSupported
        ) {
            return
        }
        keynotePage?.let { page ->
            val pageId = swipedPageId ?: page.pageId
            eventHandler?.let {
                when(type) {
                    "event" -> {
                        val event = InteractiveEvent.Builder()
                                .page_id(pageId)
                                .interactive_event(data)
                                .version(LegoParamsManager.version)
                                .build()
                        it.submitEvent(page.coursewareId ?: "", event)?.subscribe(SubmitEventSuccessConsumer(event), SubmitEventFailureConsumer(event))
                    }
                    "status" -> {
                        val seqId = nextSequenceId()
                        updateInitSequenceId(seqId)
                        val statusInfo = InteractiveStatusInfo.Builder()
                                .page_id(pageId)
                                .version(LegoParamsManager.version)
                                .seq_id(seqId)
                                .interactive_status(data)
                                .build()
                        // The status is cached before submission. A swipe or reload replays it
                        // even before the server answers, and a recovered copy with the same
                        // seq_id is not re-sent.
                        updateInteractiveStatusInfo(pageId, statusInfo)
                        it.updateStatus(page.coursewareId ?: "", statusInfo)?.subscribe(SubmitStatusSuccessConsumer(statusInfo), SubmitStatusFailureConsumer(statusInfo))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Failures reported by the page are only logged.
     */
    override fun onFailure(code: String, message: String, extra: String) {
        if (PatchProxy.proxy(arrayOf(
                        code, message, extra
                ), this, patchRedirect, false, 6908
            ).isSupported
        ) {
            return
        }
        CoursewareLogger.error("legoFailure code:$code message:$message extra:$extra")
    }

    /**
     * The current page id is captured on every report, whether or not it succeeded. On "success"
     * the index is remembered and the current page's cached status is sent again, so the page has
     * it after the swipe. The web view receives the index and status in every case.
     */
    override fun onPageSwipe(index: Int, status: String) {
        if (PatchProxy.proxy(arrayOf(
                index, status
            ), this, patchRedirect, false, 6909
        ).isSupported
        ) {
            return
        }
        swipedPageId = keynotePage?.pageId
        CoursewareLogger.debug("LegoWebController legoPageSwipe index:$index status:$status swipedPageId:$swipedPageId")
        if(status == "success") {
            swipedIndex = index
            syncRequestStatusInfo()
        }
        webView?.onLegoSwipeStatus(index, status)
    }

    /**
     * Routes page log lines by level to one of four ALog members, and unknown levels go to the
     * last of them. When Logger.debug() is on, each line is also written to Logcat under
     * LegoJs[tag].
     */
    @SuppressLint("LogUsage")
    override fun onJsLog(level: String, tag: String, message: String) {
        if (PatchProxy.proxy(
                arrayOf(
                    level, tag, message
                ), this, patchRedirect, false, 6912
            ).isSupported
        ) {
            return
        }
        val logTag = "LegoJs[$tag]"
        when (level) {
            "info" -> ALog.c(logTag, message)
            "warn" -> ALog.d(logTag, message)
            "error" -> ALog.e(logTag, message)
            else -> ALog.b(logTag, message)
        }
        if (Logger.debug()) {
            Log.d(logTag, "[$level] $message")
        }
    }

    /**
     * Resets statusPresenter and forgets the last swipe index, so a swipe from before the reload
     * cannot keep shouldRecover alive in loadKeynotePage.
     */
    override fun onPageLoaded() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, patchRedirect, false, 6913
            ).isSupported
        ) {
            return
        }
        statusPresenter.reset()
        swipedIndex = -1
    }

    override fun onPageLoad() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 6914).isSupported) {
            return
        }
        webView?.onLegoPageLoad()
        // Authority messages that arrive before the page is ready are only kept by
        // onAuthStatusMessage. The page receives the latest of them here, and no toast is shown.
        if (lastAuthStatus != AuthStatus.AuthStatusUnknown) {
            handleAuthStatusChange(lastAuthStatus, false)
        }
    }

    /**
     * Tells the page to stop media at the current interactive index. With a null keynotePage the
     * !! throws inside the try, the empty catch absorbs it, and nothing is sent.
     */
    override fun configureSettings() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 6915).isSupported) {
            return
        }
        webView?.let {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_index", keynotePage!!.interactiveIndex)
                jsonObject.put("type", "stop")
                BaseLegoWebController.sendEvent("lego.onMediaControl", jsonObject, it as ClassroomWebView)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Maps isPlaying to a "start" or "pause" lego.onMediaControl event. Unlike configureSettings
     * it sends no page_index, and errors are absorbed.
     */
    override fun setNewVersion(isPlaying: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(
                    isPlaying
                ), this, patchRedirect, false, 6916
            ).isSupported
        ) {
            return
        }
        webView?.let {
            try {
                val jsonObject = JSONObject()
                if(isPlaying)
                    jsonObject.put("type", "start")
                else
                    jsonObject.put("type", "pause")
                BaseLegoWebController.sendEvent("lego.onMediaControl", jsonObject, it as ClassroomWebView)
            } catch (e: Exception) {}
        }
    }

    private fun clearStatusInfo() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, patchRedirect, false, 6917
            ).isSupported
        ) {
            return
        }
        statusInfoMap.clear()
    }

    /**
     * Every page's cached status is dropped before lego.onResetStatus is sent. Later replays and
     * seq_id comparisons therefore start from an empty cache. The reset names the current
     * interactive index, or 0 when no page is loaded.
     */
    override fun onTimeoutElapsed(ts: Long) {
        if (PatchProxy.proxy(
                arrayOf(
                    ts
                ), this, patchRedirect, false, 6918
            ).isSupported
        ) {
            return
        }
        CoursewareLogger.debug("LegoWebController onSeek ts:$ts")
        clearStatusInfo()
        webView?.let {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_index", keynotePage?.interactiveIndex ?: 0)
                BaseLegoWebController.sendEvent("lego.onResetStatus", jsonObject, it as ClassroomWebView)
            } catch (e: Exception) {}
        }
    }

    /**
     * Wraps a remote event in a lego.onSync envelope of type "event". Nothing is sent without a
     * web view, and errors are logged at debug level.
     */
    private fun sendLegoEventSync(data: String) {
        if (PatchProxy.proxy(
                arrayOf(
                    data
                ), this, patchRedirect, false, 6919
            ).isSupported
        ) {
            return
        }
        webView?.let {
            try {
                CoursewareLogger.debug("LegoWebController sendLegoEventSync event:$data")
                val jsonObject = JSONObject()
                jsonObject.put("type", "event")
                jsonObject.put("data", data)
                BaseLegoWebController.sendEvent("lego.onSync", jsonObject, it as ClassroomWebView)
            } catch (t: Throwable) {
                CoursewareLogger.debug("LegoWebController sendLegoEventSync error message $data")
            }
        }
    }

    /**
     * Uses the same envelope with type "status". It is the only path by which cached, recovered or
     * received status reaches the page.
     */
    private fun sendDynamicPageStatus(data: String) {
        if (PatchProxy.proxy(arrayOf(
                        data
                ), this, patchRedirect, false, 6920
            ).isSupported
        ) {
            return
        }
        webView?.let {
            try {
                CoursewareLogger.debug("LegoWebController sendDynamicPageStatus status:$data")
                val jsonObject = JSONObject()
                jsonObject.put("type", "status")
                jsonObject.put("data", data)
                BaseLegoWebController.sendEvent("lego.onSync", jsonObject, it as ClassroomWebView)
            } catch (t: Throwable) {
                CoursewareLogger.debug("LegoWebController sendDynamicPageStatus error message $data")
            }
        }
    }

    /**
     * A msg whose runtime type does not match its EventType fails the safe cast and is dropped.
     */
    override fun onEvent(type: EventType, msg: Any) {
        if (PatchProxy.proxy(
                arrayOf(
                    type, msg
                ), this, patchRedirect, false, 6921
            ).isSupported
        ) {
            return
        }
        when (type) {
            EventType.EVENT -> onReceiveInteractiveEvent(msg as? InteractiveEvent ?: return)
            EventType.STATUS -> onReceiveInteractiveStatus(msg as? InteractiveStatusInfo ?: return)
            EventType.AUTHORITY -> onAuthStatusMessage(msg as? AuthStatus ?: return)
        }
    }

    /**
     * Full authority needs a page to recover status for. With courseware and page ids, the role
     * change is left to tryRecoveryStatusWhenAuthority. Without them, the failure toast is shown
     * when asked and the role stays as it was. Any other status switches the role at once.
     * lastAuthStatus is set first in every case, so onAuthStatusMessage does not retry the same
     * status even if recovery fails.
     */
    private fun handleAuthStatusChange(authStatus: AuthStatus, showErrorToast: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    authStatus,
                    showErrorToast
                ),
                this,
                patchRedirect,
                false,
                6922
            ).isSupported
        ) {
            return
        }
        lastAuthStatus = authStatus
        if (authStatus === AuthStatus.AuthStatusFullAuth) {
            val courseWareId = keynotePage?.coursewareId
            val pageId = keynotePage?.pageId
            if (courseWareId != null && pageId != null) {
                tryRecoveryStatusWhenAuthority(authStatus, pageId, courseWareId, showErrorToast)
                return
            }
            if (showErrorToast) ToastListenerHolder.getListener()?.showToast("授权失败")
            return
        }
        onAuthorityChanged(authStatus)
    }

    /**
     * With a positive page seq id, the latest status is fetched with up to three retries and
     * cached. It is sent to the page only if it is new, its page is still current and the page is
     * ready. Otherwise only a fresh sequence id is fetched. Either success ends in
     * onAuthorityChanged, so the page becomes sender only after initSequenceId has been raised. A
     * failure shows the toast when asked and leaves the role unchanged.
     */
    private fun tryRecoveryStatusWhenAuthority(
        authStatus: AuthStatus,
        pageId: String,
        courseId: String,
        showErrorToast: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    authStatus,
                    pageId,
                    courseId,
                    showErrorToast
                ),
                this,
                patchRedirect,
                false,
                6923
            ).isSupported
        ) {
            return
        }
        val seqId = keynotePage?.interactiveStatusSeqID ?: 0L
        if(seqId > 0) {
            val request = GetInteractiveStatusRequest.Builder()
                .seq_id(initSequenceId)
                .page_id(pageId)
                .room_id(eventHandler?.roomId ?: "")
                .courseware_id(courseId)
                .build()
            coursewareApi.getInteractiveStatus(request).retry(3L).applySchedulers().subscribe(Consumer { response ->
                if (PatchProxy.proxy(
                        arrayOf(
                                response
                        ), this, patchRedirect, false, 6945
                ).isSupported
                ) {
                    return@Consumer
                }
                CoursewareLogger.debug("LegoWebController tryRecoveryStatusWhenAuthority auth getStatus success seqId:$seqId courseId:$courseId request:$request response:$response")
                updateInitSequenceId(response.seq_id)
                response.status?.let {
                    if (updateInteractiveStatusInfo(pageId, it) && pageId == keynotePage?.pageId && isPageReady()) syncRequestStatusInfo()
                }
                onAuthorityChanged(authStatus)
            }, RecoveryStatusFailureConsumer(showErrorToast, seqId, request))
        } else {
            pageApi.getSequenceId(GetSeqIdRequest()).retry(3L).applySchedulers().subscribe(
                    Consumer { response ->
                        if (PatchProxy.proxy(
                                arrayOf(
                                        response
                                ), this, patchRedirect, false, 6947
                        ).isSupported
                        ) {
                            return@Consumer
                        }
                        CoursewareLogger.debug("LegoWebController tryRecoveryStatusWhenAuthority getSeq success seqId:$seqId response:$response")
                        updateInitSequenceId(response.seq_id)
                        onAuthorityChanged(authStatus)
                    },
                    SeqIdFailureConsumer(showErrorToast, seqId)
            )
        }
    }

    /**
     * Full authority turns touch on and sets the role "sender", and any other status turns touch
     * off and sets "receiver". The role reaches the page in lego.onRoleChange. With no web view
     * attached, only authStatus changes.
     */
    private fun onAuthorityChanged(authStatus: AuthStatus) {
        if (PatchProxy.proxy(
                arrayOf<Any>(authStatus),
                this,
                patchRedirect,
                false,
                6924
            ).isSupported
        ) {
            return
        }
        val auth = authStatus === AuthStatus.AuthStatusFullAuth
        this.authStatus = authStatus
        webView?.canTouch = auth
        webView?.let {
            try {
                val role = if (this.authStatus === AuthStatus.AuthStatusFullAuth) "sender" else "receiver"
                CoursewareLogger.debug("LegoWebController onAuthorityChanged role:$role")
                val jsonObject = JSONObject()
                jsonObject.put("role", role)
                BaseLegoWebController.sendEvent("lego.onRoleChange", jsonObject, it as ClassroomWebView)
            } catch (t: Throwable) {
                CoursewareLogger.debug("LegoWebController onAuthorityChanged error status $authStatus")
            }
        }
    }

    /**
     * Older remote status is discarded only while eventHandler is disabled or absent. Example:
     * with a cached seq 12, a message with seq 10 is ignored when disabled and stored when
     * enabled. A seq of 12 passes the check and is not re-cached, but it is still sent on. Only a
     * side without full authority passes status into the page.
     */
    private fun onReceiveInteractiveStatus(message: InteractiveStatusInfo) {
        if (PatchProxy.proxy(
                arrayOf(
                    message
                ), this, patchRedirect, false, 6925
            ).isSupported
        ) {
            return
        }
        try {
            CoursewareLogger.debug("LegoWebController onReceiveInteractiveStatusMessage message:$message")
            CoursewareLogger.debug("coursebridge onReceiveDynamicKeynoteStatusMessage message:$message")
            val enable = eventHandler?.isEnabled() == true
            val maxLocalSQ = statusInfoMap[message.page_id]?.seq_id ?: 0L
            if (!enable && message.seq_id < maxLocalSQ) {
                CoursewareLogger.debug("coursebridge onReceiveDynamicKeynoteStatusMessage ignore message:$message")
            } else {
                val pageId = message.page_id
                updateInteractiveStatusInfo(pageId, message)
                if(!isFullAuth) sendDynamicPageStatus(message.interactive_status)
            }
        } catch (t: Throwable) {
            CoursewareLogger.error("coursebridge onReceiveDynamicKeynoteMessage error message $message", t)
        }
    }

    private fun onReceiveInteractiveEvent(message: InteractiveEvent) {
        if (PatchProxy.proxy(
                arrayOf(
                    message
                ), this, patchRedirect, false, 6926
            ).isSupported
        ) {
            return
        }
        // Remote events reach the page only while this side lacks full authority, that is, in the
        // receiver role.
        if(!isFullAuth) sendLegoEventSync(message.interactive_event)
    }

    private fun onAuthStatusMessage(authStatus: AuthStatus) {
        if (PatchProxy.proxy(
                arrayOf(
                        authStatus
                ), this, patchRedirect, false, 6927
            ).isSupported
        ) {
            return
        }
        // Before the page is ready it is only kept for onPageLoad to apply. Unchanged status is
        // ignored, so repeated messages do not re-run recovery or re-show the toast.
        if (!isPageReady()) {
            lastAuthStatus = authStatus
        } else if (authStatus != lastAuthStatus) {
            handleAuthStatusChange(authStatus, true)
        }
    }

    /**
     * Asks eventHandler for the page's status, starting from initSequenceId. The reply's seq_id
     * raises initSequenceId even when the status is null. The status is cached under the page id
     * it carries and sent only if it is new, the requested page is still current and the page is
     * ready. Without an eventHandler no request is made.
     */
    private fun recoveryInteractiveStatus(courseId: String, pageId: String) {
        if (PatchProxy.proxy(
                arrayOf(
                    courseId, pageId
                ), this, patchRedirect, false, 6928
            ).isSupported
        ) {
            return
        }
        eventHandler?.queryStatus(courseId, pageId, initSequenceId) { interactiveStatusInfo, throwable ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                            interactiveStatusInfo,
                            throwable
                    ),
                    this,
                    patchRedirect,
                    false,
                    6942
            ).isSupported
            ) {
                return@queryStatus
            }
            updateInitSequenceId(interactiveStatusInfo?.seq_id)
            if (interactiveStatusInfo != null) {
                interactiveStatusInfo.page_id?.let {
                    CoursewareLogger.debug("LegoWebController recoveryInteractiveStatusRequest success courseId:$courseId pageId:$pageId newId:$it keynotePage?.pageId:${keynotePage?.pageId} interactiveStatusInfo:$interactiveStatusInfo")
                    if (updateInteractiveStatusInfo(it, interactiveStatusInfo) && pageId == keynotePage?.pageId && isPageReady()) syncRequestStatusInfo()
                }
            }
        }
    }

    /**
     * Fetches a server sequence id once, without retries, only to raise initSequenceId. Failures
     * are printed and otherwise ignored.
     */
    private fun tryInitSequenceId() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, patchRedirect, false, 6929
            ).isSupported
        ) {
            return
        }
        pageApi.getSequenceId(GetSeqIdRequest()).applySchedulers()
                .subscribe(
                        Consumer { response: GetSeqIdResponse ->
                            if (PatchProxy.proxy(
                                    arrayOf(
                                            response
                                    ), this, patchRedirect, false, 6943
                            ).isSupported
                            ) {
                                return@Consumer
                            }
                            CoursewareLogger.debug("LegoWebController tryInitSequenceId response:$response")
                            updateInitSequenceId(response.seq_id)
                        },
                        Consumer<Throwable> { error ->
                            if (PatchProxy.proxy(
                                    arrayOf(
                                            error
                                    ), this, patchRedirect, false, 6944
                            ).isSupported
                            ) {
                                return@Consumer
                            }
                            error.printStackTrace()
                        }
                )
    }

    /**
     * Keeps the higher value, and null counts as 0. With initSequenceId 50, a seqId of 30 or null
     * leaves it at 50, while 60 raises it to 60.
     */
    private fun updateInitSequenceId(seqId: Long?) {
        if (PatchProxy.proxy(
                arrayOf(
                        seqId
                ), this, patchRedirect, false, 6930
            ).isSupported
        ) {
            return
        }
        initSequenceId = Math.max(seqId ?: 0, initSequenceId)
        CoursewareLogger.debug("LegoWebController updateInitSequenceId seqId:$seqId")
    }

    /**
     * Returns one more than the larger of initSequenceId and the page's stored seq. When both are
     * 0, as for a first status on a page the server has no id for, it falls back to
     * TimeUtils.now() + 1 so numbering still starts above zero.
     */
    private fun nextSequenceId(): Long {
        val patchRedirectResult = PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 6931)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as Long
        }
        val maxSeqId = kotlin.math.max(initSequenceId, keynotePage?.interactiveStatusSeqID ?: 0L)
        return if (maxSeqId == 0L) TimeUtils.now() + 1 else maxSeqId + 1
    }

    /**
     * Returns false and leaves the cache untouched only when the page already holds the same
     * seq_id. Any other seq_id, a lower one included, replaces the entry. Callers re-send to the
     * page only on true.
     */
    private fun updateInteractiveStatusInfo(pageId: String, statusInfo: InteractiveStatusInfo): Boolean {
        val patchRedirectResult = PatchProxy.proxy(arrayOf<Any>(pageId, statusInfo), this, patchRedirect, false, 6932)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as Boolean
        }
        val oldStatusInfo = statusInfoMap[pageId]
        CoursewareLogger.debug("LegoWebController updateInteractiveStatusInfo pageId:$pageId statusInfo:$statusInfo")
        if (oldStatusInfo != null && oldStatusInfo.seq_id == statusInfo.seq_id) return false
        statusInfoMap[pageId] = statusInfo
        return true
    }

    /**
     * Re-sends the current page's cached status. Nothing happens when there is no page or no
     * cached entry.
     */
    private fun syncRequestStatusInfo() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, patchRedirect, false, 6933
            ).isSupported
        ) {
            return
        }
        val pageId = keynotePage?.pageId
        val statusInfo = pageId?.let { statusInfoMap[it] }
        if (statusInfo != null) {
            CoursewareLogger.debug("LegoWebController syncRequestStatusInfo pageId:$pageId statusInfo:$statusInfo")
            sendDynamicPageStatus(statusInfo.interactive_status)
        }
    }

    /**
     * Reads the applied authStatus, not lastAuthStatus.
     */
    private val isFullAuth: Boolean
        get() = authStatus === AuthStatus.AuthStatusFullAuth

    override fun onChangeChoseAnswers(index: Int, pageId: String, type: String, data: List<Any>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    index, pageId, type, data
                ), this, patchRedirect, false, 6907
            ).isSupported
        ) {
            return
        }
    }

    override fun onMediaStatus(url: String, vid: String, nodeId: String, status: String) {
        if (PatchProxy.proxy(
                arrayOf(
                    url, vid, nodeId, status
                ), this, patchRedirect, false, 6911
            ).isSupported
        ) {
            return
        }
    }

    override fun onDataLoad(dataUrl: String, status: String) {
        if (PatchProxy.proxy(
                arrayOf(
                    dataUrl, status
                ), this, patchRedirect, false, 6910
            ).isSupported
        ) {
            return
        }
    }

    override fun onClose() {}

    /**
     * The submit calls in onSync use these consumers. Success and failure are only logged, with
     * the submitted object included for context.
     */
    class SubmitStatusSuccessConsumer(private val statusInfo: InteractiveStatusInfo) : Consumer<UpdateInteractiveStatusResponse> {
        override fun accept(t: UpdateInteractiveStatusResponse?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(t), this, patchRedirect, false, 6938
                ).isSupported
            ) {
                return
            }
            CoursewareLogger.debug("LegoWebController submitInteractiveStatus success statusInfo:$statusInfo response:$t")
        }

        companion object {
            private val patchRedirect: ChangeQuickRedirect? = null
        }
    }

    class SubmitStatusFailureConsumer(private val statusInfo: InteractiveStatusInfo) : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(t), this, patchRedirect, false, 6939
                ).isSupported
            ) {
                return
            }
            CoursewareLogger.debug("LegoWebController submitInteractiveStatus failed statusInfo:$statusInfo error:$t")
        }

        companion object {
            private val patchRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * The event counterparts of the status consumers, which likewise only log the submitted event
     * with the response or error.
     */
    class SubmitEventSuccessConsumer internal constructor(private val event: InteractiveEvent) : Consumer<SubmitInteractiveEventResponse> {
        override fun accept(t: SubmitInteractiveEventResponse?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(t), this, patchRedirect, false, 6940
                ).isSupported
            ) {
                return
            }
            CoursewareLogger.debug("LegoWebController submitInteractiveEvent success event:$event response:$t")
        }

        companion object {
            private val patchRedirect: ChangeQuickRedirect? = null
        }
    }

    class SubmitEventFailureConsumer internal constructor(private val event: InteractiveEvent) : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(t), this, patchRedirect, false, 6941
                ).isSupported
            ) {
                return
            }
            CoursewareLogger.debug("LegoWebController submitInteractiveEvent failed event:$event error:$t")
        }

        companion object {
            private val patchRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Error handler for the full-authority status fetch. It shows the toast when asked and logs
     * the request. onAuthorityChanged is not reached, so the role stays as it was.
     */
    private class RecoveryStatusFailureConsumer constructor(
        val showErrorToast: Boolean,
        val seqId: Long,
        val request: GetInteractiveStatusRequest) : Consumer<Any> {
        override fun accept(t: Any) {
            if (PatchProxy.proxy(
                            arrayOf(
                                    t
                            ), this, patchRedirect, false, 6946
                    ).isSupported
            ) {
                return
            }
            if (showErrorToast) ToastListenerHolder.getListener()?.showToast("授权失败")
            CoursewareLogger.debug("LegoWebController tryRecoveryStatusWhenAuthority auth getStatus failed seqId:$seqId request:$request response:$t")
        }

        companion object {
            private val patchRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Error handler for the sequence-id path: a toast when asked, a printed stack trace and a
     * debug log, with the role unchanged.
     */
    private class SeqIdFailureConsumer constructor(val showErrorToast: Boolean, val seqId: Long) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            if (PatchProxy.proxy(
                            arrayOf(
                                    t
                            ), this, patchRedirect, false, 6948
                    ).isSupported
            ) {
                return
            }
            if (showErrorToast) ToastListenerHolder.getListener()?.showToast("授权失败")
            t.printStackTrace()
            CoursewareLogger.debug("LegoWebController tryRecoveryStatusWhenAuthority auth failed getSeq seqId:$seqId response:$t")
        }

        companion object {
            private val patchRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        private val patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This block runs after the property initializers above, so statusInfoMap and both authority
     * fields already exist. It creates the JS bridge module with this controller as listener, and
     * both network services from ClassroomConfig.
     */
    init {
        statusPresenter = LegoJsBridgeModule(this)
        coursewareApi = ClassroomConfig.instance.networkService.create(CoursewareApi::class.java)
        pageApi = ClassroomConfig.instance.networkService.create(IPageApi::class.java)
    }
}
