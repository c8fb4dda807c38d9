/*
 * Coordinates a read-aloud follow exercise for one room: page events and "fsm" bus messages decide
 * which content is shown and when a follow round turns on or off, and the manager then checks
 * record permission, opens a follow stream, records and uploads audio, and shows the level that
 * comes back. currentState moves from IdleState to ContentState (onShow), PermissionState
 * (onPermissionCheck), EndState (onStart, the recording phase) and StopState (onStop), and back to
 * IdleState through onHide, which also runs clearState. Each transition is forwarded to every
 * FollowController in controllers. Requests live in three CompositeDisposables: pageDisposables
 * for page and list loading, followDisposables for per-round requests, which clearState clears,
 * and audioDisposables for recorder streams, which stopRecord clears. In the playback scene,
 * results are kept in the content's recordList and a forced result is hidden again after a delay.
 */
package com.edu.classroom.follow

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.EventLogger
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.courseware.api.CoursewareApi2
import com.edu.classroom.follow.capture.FollowRecorder
import com.edu.classroom.follow.capture.FollowRecorderFactory
import com.edu.classroom.follow.capture.FollowSoundPlayer
import com.edu.classroom.follow.capture.WavWriter
import com.edu.classroom.follow.control.AudioFollowLog
import com.edu.classroom.follow.control.FollowController
import com.edu.classroom.follow.control.SceneProvider
import com.edu.classroom.follow.model.ContentState
import com.edu.classroom.follow.model.EndState
import com.edu.classroom.follow.model.FollowState
import com.edu.classroom.follow.model.IdleState
import com.edu.classroom.follow.model.PermissionState
import com.edu.classroom.follow.model.ReadContent
import com.edu.classroom.follow.model.StopState
import com.edu.classroom.follow.model.UserFollowRecord
import com.edu.classroom.follow.data.FollowDataFetcher
import com.edu.classroom.follow.repo.AudioFollowRepository
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import edu.drariza.common.ErrNo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField.FieldStatus
import edu.drariza.common.InteractiveScene
import edu.drariza.follow.FollowData
import edu.drariza.follow.FollowLevel
import edu.drariza.follow.FollowPushStreamResponse
import edu.drariza.page.FollowPageInfo
import edu.drariza.page.Page
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

/**
 * 读音跟读控制类
 */
class AudioFollowManager @Inject constructor(
    @Named("roomId") private var roomId: String,
    private val setting: SceneProvider,
    coursewareManager: CoursewareApi2,
    private val followDataDecoder: FollowDataFetcher,
    private val messageDispatcher: MessageBus
) : CoroutineScope by MainScope() {

    @Inject lateinit var stimulateListener: StimulateListener

    /**
     * Follow info of the last handled page; handlePageData compares it with == to skip repeats,
     * findCurrentContent matches its content_id, and handleNewPage uses it to decide whether
     * pending data belongs to this page.
     */
    private var followPageInfo: FollowPageInfo? = null
    /**
     * Upload counters for one recording: startRecord resets both to 0, pushFollowStream counts
     * each chunk once as success or failure, and logFollowResult reports them.
     */
    private var pushSuccessCount = 0
    private var pushFailCount = 0

    /**
     * True from createRecorder until stopRecord, and it guards every read of the lateinit
     * audioRecorder, which would throw if read before its first assignment. It is volatile because
     * pauseRecorderGc can run on the thread that ends the upload stream, before that stream's
     * observeOn(mainThread).
     */
    @Volatile
    private var recorderStarted = false
    private lateinit var audioRecorder: FollowRecorder

    /**
     * FollowOn data that arrived before its content could be matched; handleNewPage replays it
     * when the page's content_id matches, and it is dropped on a successful onFollowOn and on
     * onFollowOff.
     */
    private var pendingFollowData: FollowData? = null

    /**
     * clearState never clears this, so the page subscription and follow-list requests survive
     * onHide.
     */
    private var pageDisposables = CompositeDisposable()

    init {
        coursewareManager.pageEvents.subscribe(
            pageDisposables
        ) {
            handlePageData(it)
        }
    }

    /**
     * Iteration works on a snapshot, so a controller that is added or removed during a forEach
     * callback does not disturb the loop.
     */
    private val controllers = CopyOnWriteArrayList<FollowController>()

    /**
     * Only the private on* methods assign this; most handlers first check its type to decide
     * whether an event still applies.
     */
    private var currentState: FollowState = IdleState
    private var followDisposables = CompositeDisposable()
    /**
     * handleFollowFsm ignores a status equal to this one. clearState resets it to FollowOff so
     * that after a hide the next FollowOn is handled again.
     */
    private var lastFollowStatus = FieldStatus.FollowOff
    /**
     * Set when a round reaches the permission check and reported as start_ts; it stays -1 until
     * the first round.
     */
    private var startTimestamp = -1L
    /**
     * Id of the previous round, or one taken from the server record. It is compared with followId
     * to block re-triggering a finished round and to skip duplicate result logs.
     */
    private var lastFollowId = ""

    /**
     * 上报服务端时用
     */
    private var followId = ""

    /**
     * Stream id from initFollowStream. onStart clears it and startRecord sets it, so onFollowOff
     * can tell whether recording ever began.
     */
    private var audioId = ""

    /**
     * Holds the recorder's volume and buffer subscriptions; stopRecord clears it, ending both
     * streams together.
     */
    private val audioDisposables by lazy {
        CompositeDisposable()
    }

    /**
     * Maps room id to its content list. A failed request stores null through getOrNull, which
     * findCurrentContent treats the same as a missing entry.
     */
    private val followListMap by lazy {
        linkedMapOf<String, List<ReadContent>?>()
    }
    /**
     * Room ids with a list request in flight: doOnSubscribe adds the id and doFinally removes it,
     * so at most one request per room runs at a time.
     */
    private val requestingFollowList by lazy {
        linkedSetOf<String>()
    }
    /**
     * Loaded when recording is about to start and released in clearState.
     */
    private val ring by lazy {
        FollowSoundPlayer(ClassroomConfig.obtain().context)
    }
    private val audioRecorderFactory by lazy {
        FollowRecorderFactory()
    }
    private val followRepo by lazy {
        AudioFollowRepository()
    }

    /**
     * Any play start or pause hides the exercise and tears down its state.
     */
    private val playerListener = object : PlayerListenerAdapter() {
        override fun onPlayStateChanged(playing: Boolean, pts: Long) {
            super.onPlayStateChanged(playing, pts)
            if (playing) {
                AudioFollowLog.info("AudioFollowManager.onSeek")
                onHide()
            }
        }

        override fun onPause() {
            super.onPause()
            AudioFollowLog.info("AudioFollowManager.onComplete")
            onHide()
        }
    }

    private val fsmObserver = object : MessageObserver<Fsm> {
        override fun onMessage(e: Fsm?) {
            if (e == null) {
                return
            }
            // Messages without follow data are ignored; the data is decoded inside a MainScope
            // coroutine and dropped if decoding gives null.
            if (e.follow != null && e.follow.data != null) {
                launch {
                    val data = followDataDecoder.fetchFollowData(e.follow.data)
                    if (data != null) {
                        handleFollowFsm(e.follow.status, data)
                    }
                }
            }
        }
    }

    init {
        messageDispatcher.subscribe("fsm", fsmObserver)
    }

    private fun handlePageData(page: Page) {
        // Runs on every page event, but once a list is stored or a request is in flight this
        // returns at once.
        requestFollowList(false)
        // Equal follow info means the same content is already handled, so the page change is
        // ignored.
        if (page.follow == followPageInfo) {
            return
        }
        AudioFollowLog.debug(
            "AudioFollowManager.handlePageData() roomId=$roomId;pageId=${page.page_id};state=${currentState.javaClass.simpleName}"
        )

        followPageInfo = page.follow
        handleNewPage()
    }

    private fun handleNewPage() {
        // No list yet, or no entry matching this page, hides whatever was shown.
        val content = findCurrentContent() ?: run {
            onHide()
            return
        }
        AudioFollowLog.info(
            "AudioFollowManager.handleNewPage()",
            bundleOf("state" to currentState.javaClass.simpleName)
        )
        // In playback the content is shown only when onFollowOn runs for a round.
        if (isPlayback()) {
            return
        }
        onShow(ContentState(content.text))
        // onShow may run onHide first, which clears the round state; a pending FollowOn is then
        // replayed against the freshly shown content.
        val pending = pendingFollowData
        // 判断重发
        if (pending?.ContentId == followPageInfo?.content_id) {
            AudioFollowLog.info("AudioFollowManager.handleNewPage() resendFollowOn")
            onFollowOn(pending)
        }

        // Fetches the user's last result for this content so a page revisited after its round can
        // show the earlier level.
        followRepo.getLastFollowRecord(content.contentId, roomId).applySchedulers()
            .subscribe(
                followDisposables,
                {
                    // The response is stale if the page's content changed meanwhile, or if the
                    // exercise was hidden or already stopped.
                    AudioFollowLog.info(
                        "AudioFollowManager.handleNewPage().user_record",
                        bundleOf("state" to currentState.javaClass.simpleName)
                    )
                    //断点失效，内容已变化
                    if (content != findCurrentContent()) {
                        return@subscribe
                    }
                    if (currentState is IdleState || currentState is StopState) {
                        return@subscribe
                    }
                    // Adopts the server's last follow id only when none is known locally;
                    // setLastFollowId also ignores an empty id.
                    if (lastFollowId.isEmpty()) {
                        setLastFollowId(it.last_follow_id)
                    }
                    // Only ContentState gets past these three checks, meaning no round is running,
                    // so the earlier level is shown as a stop, e.g. a last_level of X gives
                    // StopState(X, 0).
                    if (currentState !is EndState && !isRecordingActive() && currentState !is PermissionState) {
                        onStop(StopState(it.last_level, 0))
                        return@subscribe
                    }
                    //若历史竞答已结束，则停止录音
                    if (it.last_level > FollowLevel.UnknownLevel) {
                        // A recording or permission phase is ended only when the server already
                        // has a known level for this very round.
                        if (it.last_follow_id == followId) {
                            stopRecord()
                            onStop(StopState(it.last_level, 0))
                        }
                    }
                },
                {
                    AudioFollowLog.error(
                        "AudioFollowManager.handleNewPage().user_record error", it,
                        bundleOf(
                            "state" to currentState.javaClass.simpleName
                        ).apply {
                            if (it is ApiServerException) {
                                putInt("errNo", it.errNo)
                            }
                        }
                    )

                })

    }

    private fun handleFollowFsm(status: FieldStatus, data: FollowData) {
        // Repeated statuses are dropped, which keeps a resent FollowOn from restarting a running
        // round.
        if (status == lastFollowStatus) {
            return
        }
        AudioFollowLog.debug("AudioFollowRepository.handleFollowFsm() status=$status lastStatus=$lastFollowStatus")
        if (status == FieldStatus.FollowOn) {
            onFollowOn(data)
        } else if (status == FieldStatus.FollowOff) {
            onFollowOff()
        }
        // Stored for any status, including ones that are neither FollowOn nor FollowOff.
        lastFollowStatus = status
    }

    private fun onShow(state: ContentState) {
        // Anything but idle is hidden first, so controllers always get finish before a new
        // showContent.
        if (currentState !is IdleState) {
            onHide()
        }
        AudioFollowLog.info(
            "AudioFollowManager.onShow()",
            bundleOf("state" to currentState.javaClass.simpleName)
        )
        currentState = state
        controllers.forEach {
            it.showContent(state)
        }
    }

    private fun onPermissionCheck(hasPermission: Boolean) {
        AudioFollowLog.info(
            "AudioFollowManager.onPermissionCheck()",
            bundleOf(
                "hasPermission" to hasPermission.toString(),
                "state" to currentState.javaClass.simpleName
            )
        )
        currentState = PermissionState
        // Without permission the state stays PermissionState and controllers reset.
        // onAudioPermissionGrant can be called later, and onFollowOff in this state ends the round
        // with an unknown level.
        if (hasPermission) {
            onAudioPermissionGrant()
        } else {
            controllers.forEach {
                it.reset()
            }
        }
    }

    private fun onStart() {
        AudioFollowLog.info(
            "AudioFollowManager.onStart()",
            bundleOf("state" to currentState.javaClass.simpleName)
        )
        currentState = EndState
        // Cleared so that an onFollowOff arriving before the stream id returns ends the round
        // instead of querying with a stale id.
        audioId = ""
        controllers.forEach {
            it.pause()
        }
    }

    /**
     * Volume arrays are forwarded only during the recording phase; late samples after a stop are
     * dropped.
     */
    private fun onAudioData(doubles: DoubleArray) {
        if (currentState !is EndState) {
            return
        }
        controllers.forEach {
            it.onAudioData(doubles)
        }
    }

    private fun onStop(state: StopState) {
        AudioFollowLog.info(
            "AudioFollowManager.onStop()",
            bundleOf("stopState" to state.toString(), "state" to currentState.javaClass.simpleName)
        )
        currentState = state
        controllers.forEach {
            it.showStopState(state)
        }
    }

    private fun onHide() {
        AudioFollowLog.info(
            "AudioFollowManager.onHide()",
            bundleOf("state" to currentState.javaClass.simpleName)
        )
        // Repeat calls do nothing, so several callers can hide without finishing controllers
        // twice.
        if (currentState is IdleState) {
            return
        }
        currentState = IdleState
        controllers.forEach {
            it.finish()
        }
        clearState()
    }

    private fun onFollowOn(data: FollowData?) {
        if (data == null) {
            return
        }
        AudioFollowLog.info(
            "AudioFollowManager.onFollowOn()",
            bundleOf(
                "contentId" to data.ContentId,
                "followId" to data.FollowId,
                "lastFollowId" to lastFollowId,
                "state" to currentState.javaClass.simpleName
            )
        )
        // If the list is not loaded or the page shows other content, the data is parked for
        // handleNewPage.
        val content = findCurrentContent()
        if (content == null || data.ContentId != content.contentId) {
            AudioFollowLog.error("AudioFollowManager.onFollowOn() in null")
            pendingFollowData = data
            return
        }
        pendingFollowData = null
        // The old followId becomes lastFollowId before the new one is stored. If the same FollowId
        // arrives twice, both end up equal, which blocks the re-trigger below and suppresses
        // logFollowResult.
        setLastFollowId(followId)
        followId = data.FollowId

        // In playback, a round already stored in recordList is shown straight away with its best
        // level instead of recording again.
        if (isPlayback()) {
            onShow(ContentState(content.text))
            val lastRecord = content.recordList.find {
                it.lastFollowId == followId
            }
            if (content.recordList.isNotEmpty() && lastRecord != null) {
                onStop(StopState(lastRecord.bestLevel, 0))
                return
            }
        }
        //被同一段竞答内容触发不交互
        if (currentState is StopState && lastFollowId == followId && (currentState as StopState).level > FollowLevel.UnknownLevel) {
            // A finished round with a known level is not restarted by the same follow id.
            return
        }
        startTimestamp = System.currentTimeMillis()
        onPermissionCheck(hasRecordPermission())
    }

    private fun setLastFollowId(lastFollowId: String) {
        if (lastFollowId.isEmpty()) {
            return
        }
        this.lastFollowId = lastFollowId
    }

    /**
     * 录音权限已授予：初始化音频流，拿到音频id后开始录音
     */
    fun onAudioPermissionGrant() {
        // Public entry point, also reached from onPermissionCheck; it only proceeds while a
        // current content exists and the state is PermissionState.
        AudioFollowLog.info(
            "AudioFollowManager.onAudioPermissionGrant()",
            bundleOf("state" to currentState.javaClass.simpleName)
        )
        val content = findCurrentContent() ?: return
        if (currentState !is PermissionState) {
            return
        }
        // Permission is checked again, because it may have been revoked since the earlier check.
        if (!hasRecordPermission()) {
            onPermissionCheck(hasRecordPermission())
            return
        }
        // Enters the recording phase before the stream exists, so the volume and end handlers
        // already apply while the request runs.
        onStart()
        ring.load()
        // The stream id is delivered one second late on the main thread; if clearState runs
        // meanwhile, clearing followDisposables cancels it, and startRecord also rejects any state
        // other than EndState.
        followRepo.initFollowStream(content.text, setting.getScene()).applySchedulers()
            .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(
                followDisposables,
                {
                    AudioFollowLog.info(
                        "AudioFollowManager.onAudioPermissionGrant()",
                        bundleOf("audioId" to it)
                    )
                    startRecord(it)
                },
                {
                    AudioFollowLog.info("AudioFollowManager.onAudioPermissionGrant() error")
                    AudioFollowLog.error("init follow stream failed", it)
                    logFollowResult(followId, "", FollowLevel.UnknownLevel, 0, "", -3)
                }
            )
    }

    /**
     * Checks RECORD_AUDIO against the application context from ClassroomConfig.
     */
    private fun hasRecordPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            ClassroomConfig.obtain().context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 竞答结束：提交录音并获取跟读结果
     */
    private fun onFollowOff() {
        // Cleared first so a parked FollowOn is not replayed after its round has ended.
        pendingFollowData = null
        AudioFollowLog.info(
            "AudioFollowManager.onFollowOff()",
            bundleOf("currentFollowId" to followId, "state" to currentState.javaClass.simpleName)
        )
        // No round has started since creation, so there is nothing to finish.
        if (followId.isEmpty()) {
            return
        }
        if (currentState is PermissionState) {
            onStop(StopState(FollowLevel.UnknownLevel, -2))
            return
        }
        // Only the recording phase queries a result; content-only, stopped or idle states ignore
        // FollowOff.
        if (currentState !is EndState) {
            return
        }
        // Reached when FollowOff comes before initFollowStream returned an id.
        if (audioId.isEmpty()) {
            AudioFollowLog.error("AudioFollowManager.onFollowOff() invalidAudioId=$audioId")
            onStop(StopState(FollowLevel.UnknownLevel, -2))
            return
        }

        // doFinally stops the recorder whether the result arrives or fails.
        followRepo.getFollowResult(followId, roomId, audioId, setting.getScene()).applySchedulers()
            .doFinally {
                stopRecord()
            }.subscribe(
                followDisposables,
                {
                    // Stored before the state check so playback keeps the result even if the
                    // display has moved on.
                    addUserRecord(UserFollowRecord(it.level, followId, it.level))
                    AudioFollowLog.info(
                        "AudioFollowManager.onFollowOff() getFollowResult",
                        bundleOf(
                            "result" to it.toString(),
                            "state" to currentState.javaClass.simpleName
                        )
                    )
                    // A push response may already have stopped the round, in which case that
                    // earlier result is kept on screen.
                    if (currentState !is EndState) {
                        return@subscribe
                    }
                    onStop(StopState(it.level, -2))
                    logFollowResult(followId, audioId, it.level, startTimestamp, "force", 0)
                    if (!isPlayback()) {
                        return@subscribe
                    }
                    // Handler() takes the looper of the calling thread; after 2000 ms the result
                    // is hidden only if nothing else replaced the stop state.
                    Handler().postDelayed(
                        {
                            AudioFollowLog.info("AudioFollowManager.onFollowInactive().onHide()")
                            if (currentState is StopState) {
                                onHide()
                            }
                        }, 2000L
                    )
                }, {
                    AudioFollowLog.error("AudioFollowManager.onFollowOff() getFollowResult error", it)
                    // Error number 31008 only changes the log message; both branches report the
                    // same -4 result below.
                    if (it is ApiServerException && it.errNo == 31008) {
                        AudioFollowLog.info("follow has not happened")
                    } else {
                        AudioFollowLog.error("follow record query error", it)
                    }
                    // startTimestamp and audioId come from this round, and the level is unknown
                    // because no result was returned.
                    logFollowResult(
                        followId,
                        audioId,
                        FollowLevel.UnknownLevel,
                        startTimestamp,
                        "force",
                        -4
                    )
                }
            )
    }

    private fun requestFollowList(force: Boolean) {
        //一个room保证只请求一次
        if (roomId in requestingFollowList) {
            // Kept from both normal and forced calls while this room's request is running.
            return
        }
        // Any stored entry, even a null one from a failed request, blocks an unforced request;
        // findCurrentContent forces one when this room's entry is null.
        if (followListMap.isNotEmpty() && !force) {
            return
        }
        AudioFollowLog.info(
            "AudioFollowManager.requestFollowList()",
            bundleOf("force" to force.toString(), "state" to currentState.javaClass.simpleName)
        )
        // roomId is read when the chain is built, so the add, the remove and the stored key all
        // use the same id.
        followRepo.getAudioFollowList(roomId).doOnSubscribe {
            requestingFollowList.add(roomId)
        }.doFinally {
            requestingFollowList.remove(roomId)
        }.map {
            Pair(roomId, it)
        }.subscribe(
            pageDisposables, {
                AudioFollowLog.info(
                    "AudioFollowManager.requestFollowList()",
                    bundleOf("first" to it.first, "state" to currentState.javaClass.simpleName)
                )
                // A failure inside the result is stored as null and does not trigger a page
                // refresh; only a success re-runs handleNewPage.
                followListMap[it.first] = it.second.getOrNull()
                if (it.second.isSuccess) {
                    handleNewPage()
                }

            }, {
                AudioFollowLog.error(
                    "AudioFollowManager.init getFollowList error", it, bundleOf(
                        "state" to currentState.javaClass.simpleName
                    )
                )
            }
        )
    }

    /**
     * 开始录制音频
     *
     * @param audioId 返回的音id
     */
    private fun startRecord(audioId: String) {
        // Drops a stream id that arrives after the round left the recording phase.
        if (currentState !is EndState) {
            return
        }
        AudioFollowLog.info(
            "AudioFollowManager.startRecord()",
            bundleOf("audioId" to audioId, "state" to currentState.javaClass.simpleName)
        )
        //如果上一次没有释放， 则直接处理
        this.audioId = audioId
        // A recorder that is still running from the last round is reused instead of being created
        // again.
        if (!recorderStarted) {
            audioRecorder = createRecorder()
        }
        audioRecorder.start()
        // Each uploaded chunk gets the next number starting at 1, e.g. chunks 1, 2, 3 for the
        // first 1.5 s.
        var sequence = 1
        pushSuccessCount = 0
        pushFailCount = 0
        // Raw buffers are grouped into 500 ms windows on the io scheduler, empty windows are
        // dropped, and each window is wrapped in a WavWriter and uploaded.
        audioRecorder.observeBuffers().buffer(500, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io()).filter {
                it.isNotEmpty()
            }.map {
                WavWriter(16000, 16, 2, it)
            }.flatMapSingle {
                // flatMapSingle runs uploads concurrently, so responses can come back in a
                // different order from their sequence numbers.
                pushFollowStream(roomId, audioId, sequence++, followId, it, setting.getScene())
            }.doAfterTerminate {
                pauseRecorderGc()
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(
                audioDisposables,
                { rsp ->
                    handlePushStreamResponse(rsp)
                },
                {
                    // Upload errors become responses inside pushFollowStream, so this logs errors
                    // raised by the recorder or pipeline.
                    logFollowResult(
                        followId,
                        audioId,
                        FollowLevel.UnknownLevel,
                        startTimestamp,
                        "",
                        -2
                    )
                }
            )
    }

    /**
     * Sets recorderStarted and subscribes the volume stream, so stopRecord disposes it together
     * with the buffer stream.
     */
    private fun createRecorder(): FollowRecorder {
        val recorder = audioRecorderFactory.create(1, 16000, 16, AudioFormat.ENCODING_PCM_16BIT)
        recorderStarted = true
        recorder.observeVolumes().observeOn(AndroidSchedulers.mainThread())
            .subscribe(audioDisposables, {
                onAudioData(it)
            }, {
                AudioFollowLog.debug("AudioFollowManager.startRecord() audioWave error")
            })
        return recorder
    }

    private fun pushFollowStream(
        roomId: String,
        audioId: String,
        sequence: Int,
        followId: String,
        wav: WavWriter,
        scene: InteractiveScene,
    ): Single<FollowPushStreamResponse> {
        // Each chunk counts once: doOnSuccess raises the success count, while onErrorReturn raises
        // the fail count and replaces the error with a placeholder response.
        return followRepo.pushFollowStream(audioId, roomId, sequence, followId, wav.toByteArray(), scene)
            .doOnSuccess {
                pushSuccessCount++
            }
            .onErrorReturn {
                // The placeholder keeps the upload stream alive so a single failed chunk does not
                // end recording.
                pushFailCount++
                FollowPushStreamResponse(ErrNo.NOT_FOUND, "push_stream_error", true, FollowLevel.UnknownLevel, null)
            }.doAfterTerminate { wav.release("manual_release") }
    }

    private fun handlePushStreamResponse(rsp: FollowPushStreamResponse) {
        AudioFollowLog.debug("AudioFollowManager.handlePushStreamResponse() reponse=${rsp}")
        // A response that does not ask to continue ends the round with its level; otherwise the
        // response is ignored.
        if (!rsp.need_continue) {
            if (currentState is EndState || isRecordingActive()) {
                AudioFollowLog.info(
                    "AudioFollowManager.handlePushStreamResponse()",
                    bundleOf(
                        "level" to rsp.level.toString(),
                        "state" to currentState.javaClass.simpleName
                    )
                )
                stopRecord()
                onStop(StopState(rsp.level, -1))
                addUserRecord(UserFollowRecord(rsp.level, followId, rsp.level))
                logFollowResult(
                    followId,
                    audioId,
                    rsp.level,
                    startTimestamp,
                    "normal",
                    0
                )
            }
        }
    }

    /**
     * The flag check avoids reading audioRecorder before it was ever assigned.
     */
    private fun isRecordingActive(): Boolean {
        if (!recorderStarted) {
            return false
        }
        return audioRecorder.isRecording()
    }

    /**
     * Called when the upload stream completes or fails; it releases the recorder but leaves
     * recorderStarted set.
     */
    private fun pauseRecorderGc() {
        AudioFollowLog.debug("AudioFollowManager.AudioRecorderGC()")
        if (!recorderStarted) {
            return
        }
        audioRecorder.release()
    }

    /**
     * A no-op when no recorder is active, so the several callers can all call it freely.
     */
    private fun stopRecord() {
        AudioFollowLog.debug("AudioFollowManager.stopRecord() state=${currentState.javaClass.simpleName}")
        if (!recorderStarted) {
            return
        }
        audioRecorder.stop()
        // Disposes the buffer and volume streams before the recorder is cleared, and resetting the
        // flag makes the next startRecord create a new recorder.
        audioDisposables.clear()
        audioRecorder.clear()
        recorderStarted = false
    }

    /**
     * Playback only: the result is added to the current content's recordList unless a record with
     * the same follow id exists, so onFollowOn can replay it.
     */
    private fun addUserRecord(record: UserFollowRecord) {
        if (!isPlayback()) {
            return
        }
        val content = findCurrentContent() ?: return
        val lastRecord = content.recordList.find {
            it.lastFollowId == record.lastFollowId
        }
        if (lastRecord == null) {
            content.recordList.add(record)
        }
    }

    /**
     * 当前房间的跟读列表未拉到时强制重新请求
     */
    private fun findCurrentContent(): ReadContent? {
        // A missing or failed list starts a forced request, which is still skipped while one is in
        // flight, and the caller gets null this time.
        val followList = followListMap[roomId]
        if (followList == null) {
            requestFollowList(true)
            return null
        }
        // Returns null when no entry matches the page's content_id.
        return followList.find {
            it.contentId == followPageInfo?.content_id
        }
    }

    private fun clearState() {
        AudioFollowLog.debug("AudioFollowManager.clear() state=${currentState.javaClass.simpleName}")
        // Resetting the status and last id lets a later FollowOn for the same content start a new
        // round.
        lastFollowStatus = FieldStatus.FollowOff
        lastFollowId = ""
        // Cancels in-flight stream setup and result requests, so their callbacks cannot act on the
        // hidden state.
        followDisposables.clear()
        ring.release()
        stopRecord()
    }

    private fun isPlayback(): Boolean {
        return setting.getScene() == InteractiveScene.InteractiveScenePlayback
    }

    /**
     * pushResult is sent both as push_result and as status, next to the room, round, content,
     * timing and upload counts.
     */
    private fun logFollowResult(
        followId: String,
        audioId: String,
        level: FollowLevel,
        startTimestamp: Long,
        endType: String,
        pushResult: Int,
    ) {
        // Skips the log when followId equals lastFollowId, which happens after the same round was
        // triggered twice.
        if (followId == lastFollowId) {
            return
        }
        val endTimestamp = System.currentTimeMillis()
        // An empty content id is logged when no current content is found, and that lookup may
        // start a list request.
        val contentId = findCurrentContent()?.contentId ?: ""
        EventLogger.logEvent(
            "follow", "follow_result",
            JSONObject(mapOf("push_result" to pushResult)), null,
            JSONObject(mapOf("scene" to if (isPlayback()) "playback" else "live")),
            JSONObject(
                mapOf(
                    "room_id" to roomId,
                    "follow_id" to followId,
                    "content_id" to contentId,
                    "audio_id" to audioId,
                    "level" to level.value,
                    "start_ts" to startTimestamp,
                    "end_ts" to endTimestamp,
                    "end_type" to endType,
                    "push_success_cnt" to pushSuccessCount,
                    "push_fail_cnt" to pushFailCount,
                    "status" to pushResult,
                )
            )
        )
    }

}
