package com.edu.classroom.courseware

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bytedance.common.utility.Logger
import com.edu.classroom.auth.AuthLog
import com.edu.classroom.auth.api.GroupAuthSource
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.courseware.api.CoursewareApi2
import com.edu.classroom.courseware.api.events.CoursewareEventListener
import com.edu.classroom.courseware.api.events.EventType
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynotePageFactory
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoParamsManager
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteManager
import com.edu.classroom.courseware.api.provider.keynote.normal.preload.KeynotePreloadManager
import com.edu.classroom.courseware.page.CoursewareRepository
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.user.api.UserStateController

import edu.drariza.authorize.AuthStatus
import edu.drariza.authorize.AuthType
import edu.drariza.common.EquipmentType
import edu.drariza.common.Fsm
import edu.drariza.common.SettingStatus
import edu.drariza.page.Courseware
import edu.drariza.page.FileContent
import edu.drariza.page.FileSource
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.PageData
import edu.drariza.page.SubmitInteractiveEventRequest
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusRequest
import edu.drariza.page.UpdateInteractiveStatusResponse
import edu.drariza.page.UploadPage
import edu.drariza.student.list.StatusType
import edu.drariza.student.list.StudentStatus
import edu.drariza.user.EquipmentFsmField
import edu.drariza.user.UpdateEquipmentTips
import edu.drariza.user.UserWindowModeChange
import edu.drariza.user.VideoMode
import edu.drariza.user.WindowMode

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Keeps courseware and page caches in step with incoming page data and room messages, and
 * publishes the resulting keynote page, page events, video mode, window mode and tips to
 * observers. roomId scopes every repository and network request made here. The class is its own
 * CoroutineScope, backed by a MainScope.
 */
abstract class BaseCoursewareManager(private val roomId: String) : CoursewareApi2, CoroutineScope {

    /**
     * The injected fields are lateinit, so clear() must run only after injection. Reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repo: CoursewareRepository
    @Inject
    lateinit var pageManager: PageDataProvider
    @Inject
    lateinit var messageDispatcher: MessageBus
    @Inject
    lateinit var userManager: UserStateController
    @Inject
    lateinit var authorizeManager: GroupAuthSource

    /**
     * Holds the last PageData seen by handlePageData. On success, fetchCourseware uses it to retry
     * rendering while no keynote page is shown. stop() sets it to null, which turns that retry
     * off.
     */
    private var currentPageData: PageData? = null
    /**
     * start() refetches this id. It stays null until the first page data arrives, so start() does
     * nothing before then.
     */
    private var currentCoursewareId: String? = null
    private var currentPageId: String? = null

    /**
     * Holds the previous grant state, so updateAuthGrant logs only when the state changes.
     */
    private var authGranted = false

    /**
     * -1 means no page data has been seen yet. The first PageData's version becomes the baseline
     * that later versions are compared against.
     */
    private var currentVersion = -1
    /**
     * Delegates to the MainScope below, so coroutines launched by fetchPageIds run on the main
     * dispatcher and end when stop() cancels the scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val coroutineScope = MainScope()
    /**
     * Maps courseware id to page id to Page. cacheCoursewares replaces it as a whole; upload_page
     * messages and fetchPageIds add to it through cachePages.
     */
    private var pageMap = ConcurrentHashMap<String, MutableMap<String, Page>>()
    /**
     * Maps courseware id to Courseware and is rebuilt on each successful list fetch. Whether an id
     * is present decides whether handlePageData renders from cache or fetches the list.
     */
    private val coursewareMap: ConcurrentHashMap<String, Courseware> = ConcurrentHashMap()
    /**
     * addListener skips duplicates; clear() and stop() empty the list.
     */
    private val listeners = mutableListOf<CoursewareEventListener>()
    /**
     * Created lazily. Its enabled flag marks a courseware list request in flight. Its
     * per-courseware and per-page counters are raised on failed fetches and consulted by
     * isCoursewareBlocked and isPageAllowed.
     */
    private val coursewareDataController by lazy { BlackListCounter() }
    /**
     * Holds the Rx subscriptions for page data and list requests. clear() on a CompositeDisposable
     * disposes them but leaves it usable.
     */
    val disposables by lazy { CompositeDisposable() }
    /**
     * Starts at the board mode, so a first FSM message that carries the board mode posts nothing.
     */
    private var currentVideoMode: VideoMode = VideoMode.VideoModeBoard
    private var mutableVideoMode: MutableLiveData<VideoMode> = MutableLiveData()
    val videoModeLiveData: LiveData<VideoMode> = mutableVideoMode

    /**
     * Written with postValue, so window-mode messages may arrive on any thread.
     */
    private var mutableWindowMode: MutableLiveData<WindowMode> = MutableLiveData()
    val windowModeLiveData: LiveData<WindowMode> = mutableWindowMode

    // CourseWareManager默认状态ready
    private var ready: Boolean = true

    /**
     * Declared as LiveData but backed by MutableLiveData; registerEquipmentListener casts it back
     * to set tips.
     */
    open val tipsLiveData: LiveData<String> = MutableLiveData<String>()
    /**
     * The page currently rendered. null means nothing is shown, which makes a later successful
     * list fetch retry with currentPageData. It is also set to null when a courseware is blocked.
     */
    val mutableKeynotePage: MutableLiveData<KeynotePage?> = MutableLiveData()
    override val keynotePage: LiveData<KeynotePage?>
        get() = mutableKeynotePage

    /**
     * A BehaviorSubject, so a new subscriber to pageUpdates gets the last emitted Page at once.
     */
    private val quizPagePublisher = BehaviorSubject.create<Page>()
    /**
     * Emits the cached Page for each incoming PageData whose page is found; it backs pageEvents.
     */
    private val followPagePublisher = BehaviorSubject.create<Page>()

    /**
     * Despite its name, this method does initialization: it empties listeners, then starts the
     * downloader, a forced list fetch and every page-data and message-bus subscription. The forced
     * fetch skips the in-flight and block checks and preloads the default courseware.
     */
    override fun clear() {
        listeners.clear()
        CoursewareLogger.info("init")
        KeynoteManager.initDownloader()
        fetchDefaultCourseware()
        subscribePageUpdates()
        registerUploadPageListener()
        registerInteractiveListeners()
        registerFsmListener()
        registerUserWindowModeListener()
        registerEquipmentListener()
    }

    /**
     * hide() keeps callers from pushing values into the subject.
     */
    override val pageUpdates: Observable<Page>
        get() = quizPagePublisher.hide()

    override val pageEvents: Observable<Page>
        get() = followPagePublisher.hide()

    /**
     * Calls resetCoursewareCount before a non-forced refetch, so the block check in
     * fetchCourseware runs on the reset count. The fetch is still skipped if a list request is in
     * flight.
     */
    override fun start() {
        currentCoursewareId?.let {
            coursewareDataController.resetCoursewareCount(it)
            fetchCourseware(false, it)
        }
    }

    /**
     * Resets the params and tears down any attached webviews.
     */
    override fun stop() {
        // disposables.clear() drops the page-data subscription and any list request in flight.
        // Cancelling the scope stops a running page-id fetch, and coroutines launched later by
        // fetchPageIds do not run.
        LegoParamsManager.reset()
        LegoWebViewManager.release()
        listeners.clear()
        KeynoteManager.release()
        disposables.clear()
        currentPageData = null
        coroutineScope.cancel()
    }

    private fun fetchDefaultCourseware() {
        // The empty id is used only in log bundles. Forced fetches never raise failure counts, so
        // the empty id is never counted.
        fetchCourseware(true, "")
    }

    private fun subscribePageUpdates() {
        // Every PageData emission goes to handlePageData. The subscription lives in disposables
        // until stop().
        pageManager.getPageData().subscribe(disposables) {
            handlePageData(it)
        }
    }

    private fun registerUploadPageListener() {
        // Merges the single uploaded page into its courseware's page map. This does not re-render;
        // the next PageData for that page will find it.
        messageDispatcher.subscribe("upload_page", object : MessageObserver<UploadPage> {
            override fun onMessage(message: UploadPage?) {
                message ?: return
                cachePages(message.courseware_id, mapOf(message.page.page_id to message.page))
            }
        })
    }
    private fun registerUserWindowModeListener() {
        messageDispatcher.subscribe("user_window_mode_change", object : MessageObserver<UserWindowModeChange> {
            override fun onMessage(message: UserWindowModeChange?) {
                message?.let {
                    // postValue lets this run off the main thread; observers get the latest value
                    // on the main thread.
                    mutableWindowMode.postValue(it.latest_user_window_mode)
                }
            }

        })
    }

    /**
     * The main path for page switches. It records the current ids, emits the cached page, then
     * renders from the cached courseware or refetches the list. Example: first data with version 3
     * sets currentVersion to 3 and renders if courseware c1 is cached. Later data with version 4
     * sets currentVersion to 4 and refetches instead.
     */
    private fun handlePageData(pageData: PageData) {
        CoursewareLogger.info("handle page data courseware_id:${pageData.courseware_id} page_id:${pageData.page_id} page_type:${pageData.page_type}")
        currentCoursewareId = pageData.courseware_id
        currentPageId = pageData.page_id
        currentPageData = pageData
        //1.通知pageId页面切换
        findPage(pageData.courseware_id, pageData.page_id)?.let {
            followPagePublisher.onNext(it)
        }
        //2.通知页面更新，供测验页面使用
        if (pageManager.getPageReady()) {
            findPage(pageData.courseware_id, pageData.page_id)?.let {
                quizPagePublisher.onNext(it)
            }
        }
        //如果当前是首次更新数据，设置页面版本
        if (currentVersion == -1) {
            currentVersion = pageData.version
        }
        //3.从本地缓存获取请求的课件
        coursewareMap[pageData.courseware_id]?.let {
            //当请求的页面版本和当前页面版本不一致时, 刷新课件数据。
            if (pageData.version == null || pageData.version != currentVersion) {
                currentVersion = pageData.version
                CoursewareLogger.debug("handlePageData page version change pageVersion:$currentVersion")
                fetchCourseware(false, pageData.courseware_id)
            } else {
                //本地缓存中存在指定课件，更新课件。
                applyPageWithCourseware(pageData, it)
            }
        } ?: run {
            //本地缓存中不存在课件，那么刷新课件数据。
            currentVersion = pageData.version
            // When the courseware is not cached, the page is rendered after the fetch only if no
            // keynote page is showing then.
            fetchCourseware(false, pageData.courseware_id)
        }
    }

    /**
     * First updates the lego interactive info. Inserted and copied pages are built directly and
     * return early. Other pages are built from the cached Page; if that Page is missing, page ids
     * are fetched, and the next PageData renders it.
     */
    private fun applyPageWithCourseware(data: PageData, courseware: Courseware) {
        LegoParamsManager.updateInteractive(courseware.interactive_info)
        if (handleFileSource(data, courseware)) {
            return
        }
        findPage(data.courseware_id, data.page_id)?.let {
            quizPagePublisher.onNext(it)
            val currentPage = mutableKeynotePage.value
            val newPage = KeynotePageFactory.createKeynotePage(data.courseware_id, it, courseware)
            newPage.interactiveIndex = data.file_data.interactive_index
            newPage.interactiveStatusSeqID = data.file_data.interactive_status_seq_id
            CoursewareLogger.debug(
                    "BaseCoursewareManager newPage.renderType:${newPage.renderType}")
            // Depends on KeynotePage equality. When the pages are equal, the new interactive index
            // and sequence id are copied onto the old instance as well, so holders of the old
            // reference see them. The value is replaced with newPage either way.
            if (currentPage == newPage) {
                CoursewareLogger.debug(
                        "BaseCoursewareManager update page newPage.interactiveIndex:${newPage.interactiveIndex}")
                currentPage.interactiveIndex = newPage.interactiveIndex
                currentPage.interactiveStatusSeqID = newPage.interactiveStatusSeqID
            }
            mutableKeynotePage.value = newPage
            // Assigns the global courseware only when it differs from the one already set.
            if (KeynoteManager.courseware != courseware) {
                KeynoteManager.courseware = courseware
            }
        } ?: run {
            handleFileSourceFallback(data)
        }
    }

    /**
     * Returns true when the page source is insert or copy and the keynote page was set here, so
     * the caller skips the cache lookup. Any other source, or a null file_data, returns false.
     */
    private fun handleFileSource(data: PageData, courseware: Courseware): Boolean {
        when (data.file_data?.file_source) {
            FileSource.SourceInsert -> {
                Logger.d("BaseCoursewareManager", "checkFileSource SourceInsert pageData:$data")
                val page = KeynotePage(data.page_id, data.courseware_id)
                // content_urls is keyed by the file content's numeric value. Index 0 and 1 fill
                // the first and second image and PDF URLs. With no entry, the URLs stay unset.
                val contents = courseware.content_urls[data.file_data.file_content.value]
                if (contents != null) {
                    page.imageUrl = contents.img_urls[0]
                    page.secondImageUrl = contents.img_urls[1]
                    page.pdfUrl = contents.pdf_urls[0]
                    page.secondPdfUrl = contents.pdf_urls[1]
                }
                page.fileType = data.file_data.file_type
                page.interactiveInfo = courseware.interactive_info
                page.interactiveIndex = data.file_data.interactive_index
                page.pageId = data.page_id
                page.fileIndex = data.file_data.file_index
                page.fileContent = data.file_data.file_content.value
                page.coursewareId = data.courseware_id
                page.interactiveStatusSeqID = data.file_data.interactive_status_seq_id
                // Render type 2 is the same value buildKeynotePage gives blank and rest pages.
                page.renderType = 2
                page.fileType = data.file_data.file_type
                mutableKeynotePage.value = page
                return true
            }
            FileSource.SourceCopy -> {
                Logger.d("BaseCoursewareManager", "checkFileSource SourceCopy pageData:$data")
                // Can return null when the copied page is not found. The keynote page then becomes
                // null, which makes the next successful list fetch retry.
                val page = buildKeynotePage(data, courseware)
                page?.fileType = data.file_data.file_type
                mutableKeynotePage.value = page
                return true
            }
            else -> {
            }
        }
        return false

    }

    private fun handleFileSourceFallback(data: PageData) {
        // Uploaded pages skip the block check; pages from every other source must pass
        // isPageAllowed.
        fetchPageIds(data, data.file_data.file_source != FileSource.SourceUpload)
    }

    /**
     * Returns null when either the courseware or the page is not cached.
     */
    private fun findPage(coursewareId: String, pageId: String) = pageMap[coursewareId]?.get(pageId)

    /**
     * For original content, the page is found in page_list by matching the copy file id. Blank and
     * rest content are built from content_urls. Any other content returns null.
     */
    private fun buildKeynotePage(data: PageData, courseware: Courseware): KeynotePage? {
        var page: KeynotePage? = null
        val fileData = data.file_data
        when (fileData.file_content) {
            FileContent.ContentOrigin -> {
                val targetPage = courseware.page_list.find { it.file.file_id == fileData.copy_file_id }
                if (targetPage == null) {
                    CoursewareLogger.error("not found page for copy file id: ${fileData.copy_file_id}")
                }
                page = targetPage?.let {
                    KeynotePageFactory.createKeynotePage(data.courseware_id, it, courseware).apply {
                        interactiveStatusSeqID = data.file_data.interactive_status_seq_id
                        interactiveIndex = data.file_data.interactive_index
                    }
                }

            }
            FileContent.ContentBlank, FileContent.ContentRest -> {
                page = KeynotePage(data.page_id, data.courseware_id).apply {
                    val contents = courseware.content_urls[data.file_data.file_content.value]
                    if (contents != null) {
                        imageUrl = contents.img_urls[0]
                        secondImageUrl = contents.img_urls[1]
                        pdfUrl = contents.pdf_urls[0]
                        secondPdfUrl = contents.pdf_urls[1]
                    }
                    fileType = data.file_data.file_type
                    interactiveInfo = courseware.interactive_info
                    interactiveIndex = data.file_data.interactive_index
                    pageId = data.page_id
                    fileIndex = data.file_data.file_index
                    fileContent = data.file_data.file_content.value
                    coursewareId = data.courseware_id
                    interactiveStatusSeqID = data.file_data.interactive_status_seq_id
                    renderType = 2
                }
            }
            else -> {
            }
        }
        return page
    }

    /**
     * Non-forced calls return early while a list request is in flight, and blank the page when the
     * courseware is blocked. Example: repeated failed non-forced fetches of c1 each raise c1's
     * count. Once isCoursewareBlocked reports c1, later calls only set the page to null, with no
     * request, until start() resets it. Forced calls skip both checks, so they can overlap another
     * request.
     */
    private fun fetchCourseware(force: Boolean, coursewareId: String) {
        if (!force) {
            if (coursewareDataController.enabled) {
                return
            }
            if (coursewareDataController.isCoursewareBlocked(coursewareId)) {
                mutableKeynotePage.value = null
                return
            }
        }
        // Set before the request and cleared on success or error, so at most one non-forced
        // request starts while it is set.
        coursewareDataController.enabled = true
        CoursewareLogger.info("fetch_courseware_list", Bundle().apply {
            putString("courseware_id", coursewareId)
        })
        repo.getRoomCourseware(roomId)
                .applySchedulers()
                .subscribe(disposables, { response ->
                    val courseList = response.courseware_list
                    val defaultCoursewareId = response.default_courseware_id
                    CoursewareLogger.debug("BaseCoursewareManager fetchRoomCourseware defaultId:$defaultCoursewareId size:${courseList.size} coursewareList:$courseList ")
                    val defaultCourseware = courseList.find { it.courseware_id == defaultCoursewareId }
                    // Preloading happens only on the forced fetch, and only for the default
                    // courseware's first page.
                    if (defaultCourseware != null && force) {
                        KeynotePreloadManager.preloadKeynote(defaultCourseware, defaultCourseware.page_list[0]?.page_id, false, null)
                    }
                    if (Logger.debug()) {
                        for (course in courseList) {
                            Logger.d("BaseCoursewareManager", "fetchRoomCourseware course list courseware_id:${course.courseware_id}")
                        }
                    }
                    // The cache is replaced before the retry, so findPage in
                    // applyPageWithCourseware sees the new pages.
                    cacheCoursewares(courseList)
                    // The retry runs only when nothing is shown. It uses the matching courseware
                    // from this response.
                    if (mutableKeynotePage.value == null && currentPageData != null) {
                        CoursewareLogger.debug("BaseCoursewareManager fetchRoomCourseware retry page:$currentPageData")
                        courseList.find { it.courseware_id == currentPageData!!.courseware_id }?.apply {
                            applyPageWithCourseware(currentPageData!!, this)
                        }
                    }
                    CoursewareLogger.info("fetch_courseware_list_success", Bundle().apply {
                        putString("courseware_id", coursewareId)
                    })
                    coursewareDataController.enabled = false
                }, onError = {
                    if (!force) {
                        coursewareDataController.incrementCoursewareCount(coursewareId)
                    }
                    CoursewareLogger.error("fetch_courseware_list_failed", it, Bundle().apply {
                        putString("courseware_id", coursewareId)
                    })
                    coursewareDataController.enabled = false
                })
    }

    /**
     * Pulls page Ids.
     */
    private fun fetchPageIds(data: PageData, checkBlackList: Boolean) {
        // Returns early when either id is null.
        val coursewareId = data.courseware_id ?: return
        val pageId = data.page_id ?: return
        if (checkBlackList) {
            if (!coursewareDataController.isPageAllowed(coursewareId, pageId)) {
                return
            }
        }
        // The counter's paused flag stays true while the request runs. The finally block clears it
        // even on failure or cancellation.
        coursewareDataController.paused = true
        launch {
            val bundle = Bundle().apply {
                putString("courseware_id", coursewareId)
                putString("page_ids", pageId)
            }
            try {
                CoursewareLogger.info("fetch_page_ids", bundle)
                val pages = repo.getPageMap(roomId, coursewareId, listOf(pageId))
                cachePages(coursewareId, pages)
                CoursewareLogger.info("fetch_page_ids_success", bundle)
            } catch (error: Throwable) {
                // Failures are counted per courseware and page pair; later non-upload fallbacks
                // check isPageAllowed against that count.
                coursewareDataController.incrementPageCount(coursewareId, pageId)
                CoursewareLogger.error("fetch_page_ids_failed", error, bundle)
            } finally {
                coursewareDataController.paused = false
            }
        }
    }

    /**
     * Both maps are emptied before rebuilding, so pages added earlier through cachePages are lost
     * unless the new list contains them. Example: a list holding c1 with pages p1 and p2 gives
     * pageMap {c1: {p1, p2}} and coursewareMap {c1}. With duplicate ids, the later entry wins.
     */
    private fun cacheCoursewares(list: List<Courseware>) {
        pageMap.clear()
        coursewareMap.clear()
        val coursewares = list.associate { course ->
            course.page_list.associateByTo(mutableMapOf<String, Page>()) { it.page_id }.let {
                pageMap[course.courseware_id] = it
            }
            course.courseware_id to course
        }
        coursewareMap.putAll(coursewares)
    }

    /**
     * Returns early for a null id or an empty map. Entries are merged into the courseware's
     * existing map or a new one, and a new entry replaces one with the same page id.
     */
    private fun cachePages(coursewareId: String?, map: Map<String, Page>) {
        coursewareId ?: return
        if (map.isEmpty()) {
            return
        }
        val targetMap = pageMap[coursewareId] ?: mutableMapOf()
        targetMap.putAll(map)
        pageMap[coursewareId] = targetMap
    }

    private fun registerInteractiveListeners() {
        // Both topics are forwarded as is to every registered listener, tagged with EVENT or
        // STATUS.
        messageDispatcher.subscribe("interactive_event", object : MessageObserver<InteractiveEvent> {
            override fun onMessage(message: InteractiveEvent?) {
                dispatchInteractiveEvent(message)
            }
        })
        messageDispatcher.subscribe("interactive_status", object : MessageObserver<InteractiveStatusInfo> {
            override fun onMessage(message: InteractiveStatusInfo?) {
                dispatchInteractiveStatus(message)
            }
        })
    }

    override fun addListener(listener: CoursewareEventListener) {
        // contains uses equals, so listeners that are equal are kept only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: CoursewareEventListener) {
        listeners.remove(listener)
    }

    /**
     * Open, so subclasses may intercept status messages before they reach listeners.
     */
    open fun dispatchInteractiveStatus(message: InteractiveStatusInfo?) {
        message ?: return
        listeners.forEach { it.onEvent(EventType.STATUS, message) }
    }

    fun dispatchInteractiveEvent(message: InteractiveEvent?) {
        message ?: return
        listeners.forEach { it.onEvent(EventType.EVENT, message) }
    }

    fun dispatchAuthStatus(authStatus: AuthStatus?) {
        // Runs before the null check, so a null status counts as not granted and can log a revoke,
        // but it is not forwarded.
        updateAuthGrant(authStatus)
        authStatus ?: return
        listeners.forEach { it.onEvent(EventType.AUTHORITY, authStatus) }
    }

    private fun registerFsmListener() {
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(message: Fsm?) {
                handleFsm(message)
            }
        })
    }

    private fun handleFsm(message: Fsm?) {
        // The FSM's equipment bytes are decoded with the message's Wire adapter. If the equipment
        // or its data is missing, the method returns quietly.
        val data = message?.equipment?.data ?: return
        val equipmentFsmField = EquipmentFsmField.ADAPTER.decode(data) ?: return
        updateVideoMode(equipmentFsmField.video_mode)
    }

    private fun updateVideoMode(mode: VideoMode) {
        // Unknown modes and repeats of the current mode are ignored. setValue must run on the main
        // thread.
        if (mode == VideoMode.VideoModeUnknown || currentVideoMode == mode) {
            return
        }
        mutableVideoMode.value = mode
        currentVideoMode = mode
    }

    private fun registerEquipmentListener() {
        // The user state is looked up once, when the listener is registered, for the current
        // account.
        val userState = userManager.findUser(ClassroomConfig.instance.accountInfo.userId())
        messageDispatcher.subscribe("update_equipment", object : MessageObserver<UpdateEquipmentTips> {
            override fun onMessage(message: UpdateEquipmentTips?) {
                message ?: return
                if (message.tips.isNullOrEmpty()) {
                    return
                }
                when (message.equipment_type) {
                    EquipmentType.EquipmentTypeAudio -> {
                        val settingStatus = convertSettingStatus(message.setting)
                        val currentStudentStatus: StudentStatus? = userState.studentStatus
                        // A tip is shown only for audio, when the requested setting differs from
                        // the student's current final audio status. The target list must also be
                        // empty or include this user. Example: if the setting converts to the
                        // status already in final_status, no tip appears.
                        if (settingStatus != currentStudentStatus?.audio_status?.final_status) {
                            if (message.target_uid_list.isNullOrEmpty() || message.target_uid_list.contains(userState.userId)) {
                                (tipsLiveData as MutableLiveData<String?>).value = message.tips
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Example: FullAuth while not granted logs grant_auth and stores true. Any other status or
     * null after that logs revoke_auth.
     */
    private fun updateAuthGrant(authStatus: AuthStatus?) {
        val granted = authStatus == AuthStatus.AuthStatusFullAuth
        if (granted != authGranted) {
            val action = if (granted) {
                "grant_auth"
            } else {
                "revoke_auth"
            }
            AuthLog.info(action, Bundle().apply {
                putInt("type", AuthType.AuthTypeCourseware.value)
            })
            authGranted = granted
        }
    }

    private fun convertSettingStatus(settingStatus: SettingStatus): StatusType {
        // Maps by numeric value, so it relies on the two enums sharing their values.
        return StatusType.fromValue(settingStatus.value)
    }

    /**
     * Builds the request with this room's id and returns a Single from the network service. The
     * Single is not subscribed here.
     */
    override fun submitInteractiveEvent(courseId: String, event: InteractiveEvent): Single<SubmitInteractiveEventResponse>? {
        val submitInteractiveEventRequest = SubmitInteractiveEventRequest.Builder()
                .courseware_id(courseId)
                .room_id(roomId)
                .event(event)
                .build()
        return ClassroomConfig.instance.networkService.let {
            it.create(CoursewareApi::class.java).submitInteractiveEvent(submitInteractiveEventRequest)
        }
    }

    override fun updateInteractiveStatus(coursewareId: String, status: InteractiveStatusInfo): Single<UpdateInteractiveStatusResponse>? {
        // The page id is taken from the status itself, not from currentPageId.
        val updateInteractiveStatusRequest = UpdateInteractiveStatusRequest.Builder().room_id(roomId).courseware_id(coursewareId).page_id(status.page_id).status(status).build()
        return ClassroomConfig.instance.networkService.let {
            it.create(CoursewareApi::class.java).submitInteractiveStatus(updateInteractiveStatusRequest)
        }
    }

    companion object
}
