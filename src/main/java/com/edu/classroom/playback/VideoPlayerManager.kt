/*
 * Plays back a recorded class as one teacher video that acts as the clock, with any number of
 * student videos kept in step with it. prepare() stores each user's video segments, builds the
 * teacher's player and subscribes to its event streams, while getVideoView() hands out TextureView
 * LiveData and builds student players on demand. Every position lives on one shared timeline: a
 * player's engine position plus its segment's startTime. Each time the teacher's position changes,
 * the segment covering it is loaded for each student with switchVideo, and syncPlayerPosition then
 * seeks, plays or pauses that student. Transport calls go to all engines, and teacher events reach
 * the registered PlayerListeners.
 */
package com.edu.classroom.playback

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.media.UrlDataSource
import com.edu.classroom.base.monitor.RoomTimingTracker
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.player.engine.Player
import com.edu.classroom.player.engine.PlayerException
import com.edu.classroom.player.engine.ScaleMode
import com.edu.classroom.player.engine.TTVideoPlayer
import com.edu.classroom.playback2.PlaybackLogCategory
import com.edu.classroom.playback2.PlaybackReporter
import com.ss.ttm.player.PlaybackParams
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

@ClassroomScope
class VideoPlayerManager @Inject constructor(private val context: Context) : VideoViewManager,
    SyncVideoManager {

    /**
     * Segments per user id, filled by prepare(). The teacher's list is replaced with a single
     * entry, students' lists are appended to, and only release() empties the map.
     */
    private val videoInfosByUid = hashMapOf<String, ArrayList<EduVideoInfo>>()
    /**
     * Master player whose engine position plus videoInfo.startTime gives the timeline position
     * that every range check uses; it is passed wherever a PlayerViewModel is expected.
     */
    private var teacherData: UserPlayerState? = null
    private val studentsData = hashMapOf<String, PlayerViewModel>()
    private var statusListeners: ArrayList<PlayerListener> = arrayListOf()
    /**
     * Wall-clock time of the last reported stall begin. A non-zero value means a stall end is
     * still owed, and both reports derive the same action id from it.
     */
    var startTimeMillis = 0L
    /**
     * Holds every subscription on the teacher's engine, so subscribePlayerEvents and release() can
     * drop them together.
     */
    private val teacherDisposables = CompositeDisposable()

    override fun getVideoView(uid: String, join: Boolean): LiveData<TextureView> {
        PlaybackLogCategory.debug(" createPlayerViewByUid $uid  teacherData :$teacherData  manager hash :${this.hashCode()}")
        // The teacher uid is checked first. Otherwise join=false yields a cached or new student
        // player, and join=true falls through to the teacher slot, returning the teacher's view
        // even when teacherData already holds another uid.
        when (uid) {
            teacherData?.uid -> return teacherData!!.videoViewLiveData
            else -> {
                if (!join) {
                    var playerViewModel = studentsData[uid]
                    // bindVideoInfos only acts if prepare() already stored segments for this uid;
                    // a player created earlier stays without an engine, and later calls reuse it
                    // without binding again.
                    if (playerViewModel == null) {
                        playerViewModel = PlayerViewModel(uid)
                        bindVideoInfos(playerViewModel)
                        studentsData[uid] = playerViewModel
                    }
                    return playerViewModel.videoViewLiveData
                }
            }
        }
        // A teacher created here has only a uid; prepare() later gives it a segment and an engine.
        if (teacherData == null) {
            teacherData = UserPlayerState(uid)
        }
        return teacherData!!.videoViewLiveData
    }

    override fun release(uid: String) {
        when (uid) {
            // Tearing down the teacher stops and releases its engine but keeps teacherData, so a
            // later prepare() can give it a new engine; listeners are then told onPrepared.
            teacherData?.uid -> {
                teacherData?.videoViewLiveData
                resetStudentPlayer(teacherData)
                statusListeners.forEach {
                    it.onPrepared()
                }
            }
            else             -> {
                // Stops and releases the student's engine, then forgets the student, so the next
                // getVideoView builds a fresh one.
                removeStudentPlayer(uid)
            }
        }
        PlaybackLogCategory.info("releaseThePlayer : $uid")
    }

    override fun getErrorOccurLiveData(uid: String): LiveData<Boolean>? {
        return studentsData[uid]?.errorOccurLiveData
    }

    private fun removeStudentPlayer(uid: String) {
        studentsData[uid]?.run {
            resetStudentPlayer(this)
        }
        studentsData.remove(uid)
    }

    /**
     * 注册状态改变接口
     * @param listener
     */
    override fun addListener(listener: PlayerListener) {
        // Duplicates are ignored, so a listener added twice still gets each callback once.
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener)
        }
    }

    /**
     * 注销状态改变接口
     * @param listener
     */
    override fun removeListener(listener: PlayerListener) {
        statusListeners.remove(listener)
    }

    /**
     * 初始化音视频资源
     * @param teacherVideoInfo  老师的
     * @param studentVideoInfos  同学们的
     * @param skipDuration 跳过教师学生公共部分duration
     */
    override fun prepare(
        teacherVideoInfo: EduVideoInfo,
        studentVideoInfos: List<EduVideoInfo>,
        skipDuration: Int
    ): Completable? {
        // Overwrites rather than appends, so the teacher's uid maps to just this segment.
        videoInfosByUid[teacherVideoInfo.userId] = arrayListOf(teacherVideoInfo)
        PlaybackLogCategory.info("init teacher " + teacherVideoInfo.userId + "  vid : " + teacherVideoInfo.vid + " start : " + teacherVideoInfo.startTime + "  duration: " + teacherVideoInfo.duration)
        studentVideoInfos.forEach {
            // A student can own several segments, each covering its own slice of the timeline.
            videoInfosByUid.getOrPut(it.userId) {
                arrayListOf()
            }.add(it)
            PlaybackLogCategory.info("init student " + it.userId + "  vid : " + it.vid + " start : " + it.startTime + "  duration: " + it.duration)
        }

        // Reuses a teacher created by getVideoView(join=true) and retargets it to this video's
        // uid.
        if (teacherData == null) {
            teacherData = UserPlayerState(teacherVideoInfo.userId)
        }
        teacherData?.uid = teacherVideoInfo.userId
        teacherData?.videoInfo = teacherVideoInfo
        // Must run before subscribePlayerEvents, because it creates the engine and
        // subscribePlayerEvents subscribes nothing while the engine is null.
        bindVideoInfos(teacherData!!)
        subscribePlayerEvents(teacherData!!)
        // Seeks before preparing so playback begins past the part given by skipDuration.
        teacherData?.engine?.seekTo(skipDuration)
        // Returns null if no engine exists. When the returned Completable completes, listeners get
        // the teacher's uid, its duration (0 if the engine is gone) and its startTime.
        return teacherData?.engine?.prepareAsync()
            ?.doOnComplete(Action {
                statusListeners.forEach {
                    it.onVideoChanged(
                        teacherVideoInfo.userId,
                        teacherData?.engine?.getDuration() ?: 0,
                        teacherVideoInfo.startTime
                    )
                }
            })
    }

    override fun play() {
        teacherData?.engine?.play()
        studentsData.values.forEach { data ->
            data.currentVideo?.let {
                // A student starts only if its loaded segment covers the teacher's current
                // position; the others wait for the position handler to switch them.
                if (isInPlaybackRange(teacherData, it)) {
                    data.engine?.play()
                }
            }
        }
        PlaybackReporter.reportPlaybackStart()
    }

    override fun pause() {
        teacherData?.engine?.pause()
        studentsData.values.forEach { student ->
            student.engine?.pause()
        }
        PlaybackReporter.reportPlayPause()
    }

    override fun release() {
        // Stops the teacher's event handlers before its engine is released.
        teacherDisposables.clear()
        teacherData?.engine?.release()
        studentsData.values.forEach {
            it.engine?.release()
        }
        statusListeners.clear()
        studentsData.clear()
        videoInfosByUid.clear()
        // With teacherData cleared, the next prepare() builds a new teacher.
        teacherData = null
        PlaybackReporter.reportRelease()
    }

    override fun seekTo(seconds: Int) {
        teacherData?.engine?.seekToAsync(seconds)
        // Students receive the same value as the teacher, with no subtraction of their segment's
        // startTime. When teacher and student are both playing, the position handler then corrects
        // an offset of 1,500 or more, or switches the student to another segment.
        studentsData.values.forEach { student ->
            student.engine?.seekToAsync(seconds)
        }
        PlaybackReporter.reportSeek(seconds)
    }


    override fun setRate(speedRate: Float) {
        // A single params object is shared by every engine.
        val params = PlaybackParams()
        params.speed = speedRate
        teacherData?.engine?.setPlaybackParams(params)
        studentsData.values.forEach { student ->
            student.engine?.setPlaybackParams(params)
        }
        statusListeners.forEach {
            it.onRateChanged(speedRate)
        }
        PlaybackReporter.reportSpeedChange(speedRate)
    }

    private fun subscribePlayerEvents(teacher: UserPlayerState) {
        // Clearing first keeps a repeated prepare() from stacking duplicate handlers on the
        // teacher.
        teacherDisposables.clear()
        teacher.engine?.run {
            observePrepared()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { ready ->
                    if (ready) {
                        // Ready starts a stall: the time is stored and a begin is reported under
                        // an action id made from it.
                        startTimeMillis = System.currentTimeMillis()
                        val actionId =
                            RoomTimingTracker.formatActionId(startTimeMillis)
                        PlaybackReporter.reportStallBegin(
                            teacher.videoInfo?.vid.orEmpty(),
                            actionId
                        )
                    } else if (startTimeMillis != 0L) {
                        val actionId =
                            RoomTimingTracker.formatActionId(startTimeMillis)
                        PlaybackReporter.reportStallEnd(
                            teacher.videoInfo?.vid.orEmpty(),
                            actionId
                        )
                        startTimeMillis = 0L
                    }
                }.let { teacherDisposables.add(it) }

            // Values are discarded here and only errors are absorbed; the same stream is forwarded
            // to onStateChanged further down.
            observeProgress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IgnoreIntegerConsumer, LoadErrorConsumer).let { teacherDisposables.add(it) }


            observePlayingState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ playing ->
                    if (playing == true) {
                        statusListeners.forEach {
                            it.onResume()
                        }
                    } else {
                        statusListeners.forEach {
                            it.onStop()
                        }
                    }
                }, PlayingErrorConsumer).let { teacherDisposables.add(it) }

            observeBufferingState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Pair<Boolean, Long>> { playState ->
                    statusListeners.forEach {
                        it.onPlayStateChanged(playState.first, playState.second)
                    }
                }, SyncErrorConsumer).let { teacherDisposables.add(it) }

            observeCompletion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Unit> {
                    PlaybackReporter.reportComplete()
                    statusListeners.forEach {
                        it.onPause()
                    }
                    // Calls this manager's pause() rather than the engine's, so students stop too
                    // and a pause is reported after the completion.
                    this@VideoPlayerManager.pause()
                }, CompleteErrorConsumer).let { teacherDisposables.add(it) }

            observeErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<PlayerException> { error ->
                    statusListeners.forEach {
                        PlaybackReporter.reportError(error.errorCode)
                        it.onStart()
                    }
                }, PlayerEventErrorConsumer).let { teacherDisposables.add(it) }

            // Positions are handled on the main thread, and distinctUntilChanged drops repeats, so
            // students are re-synced only when the teacher's position moves.
            awaitPosition(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(Consumer<Int> { position ->
                    studentsData.values.forEach { student ->
                        val currentVideo = student.currentVideo
                        // Example: a teacher at engine position 5,000 with startTime 1,000 is at
                        // 6,000. A segment with startTime 4,000 and duration 3,000 covers 4,000 up
                        // to 7,000 and is synced, while one starting at 7,000 is not.
                        if (isInPlaybackRange(teacher, currentVideo)) {
                            syncPlayerPosition(currentVideo, student)
                        } else {
                            // Out of range: the student is paused, and its segment list is
                            // searched for the first one that covers the position.
                            if (student.engine?.isPlaying() == true) {
                                student.engine?.pause()
                            }
                            //不是当前视频,恢复非当前视频
                            student.videoInfos?.run {
                                this.forEach {
                                    if (isInPlaybackRange(teacher, it)) {
                                        // syncPlayerPosition switches to the found segment, and
                                        // return@run ends the search; if no segment matches, the
                                        // student stays paused.
                                        syncPlayerPosition(it, student)
                                        return@run
                                    }
                                }
                            }
                        }
                    }
                    // Listeners hear the new position only after every student has been handled.
                    statusListeners.forEach {
                        it.onPositionChanged(position)
                    }
                }, ProgressErrorConsumer).let { teacherDisposables.add(it) }

            observeProgress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Int> { percent ->
                    statusListeners.forEach {
                        it.onStateChanged(percent)
                    }
                }, PercentErrorConsumer).let { teacherDisposables.add(it) }
        }
    }

    /**
     * These error handlers do nothing. Supplying one keeps RxJava from treating the failure as
     * unhandled, but a stream that errors emits nothing more, so its listener callbacks stop until
     * subscribePlayerEvents runs again.
     */
    object ProgressErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    object IgnoreIntegerConsumer : Consumer<Int> {
        override fun accept(value: Int) {
        }
    }

    object LoadErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    object PercentErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    object PlayingErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    object PlayerEventErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    object SyncErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    object CompleteErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    /**
     * Stops and then releases the engine and clears both view and engine, but keeps the object
     * with its uid and segments, so ensurePlayerViews can later attach a new engine.
     */
    private fun resetStudentPlayer(player: PlayerViewModel?) {
        player?.run {
            engine?.run {
                this.stop()
                this.release()
            }
            textureView = null
            engine = null
        }
    }

    private fun bindVideoInfos(player: PlayerViewModel) {
        // Does nothing when the uid has no segments. Otherwise it makes sure an engine and view
        // exist and loads the segment covering the teacher's position.
        videoInfosByUid[player.uid]?.let { videoInfos ->
            player.videoInfos = videoInfos
            ensurePlayerViews(player)
            playMatchingVideo(player)
        }
    }

    private fun ensurePlayerViews(player: PlayerViewModel) {
        // A new engine always gets a TextureView wired to it; the second check covers an engine
        // that exists without a view.
        if (player.engine == null) {
            TTVideoPlayer(context).let {
                player.engine = it
                player.textureView = createTextureView(it, context)
                it.setScaleMode(ScaleMode.ASPECT_FILL)
            }
        }
        if (player.textureView == null) {
            player.textureView = createTextureView(
                    player.engine!!, context
                )
        }
    }

    private fun playMatchingVideo(player: PlayerViewModel) {
        player.videoInfos?.let { videoInfos ->
            videoInfos.forEach {
                // Picks the first segment, in list order, whose range holds the teacher's
                // position; with no teacher, nothing is loaded. For the teacher itself, its own
                // segment is tested against its own position.
                if (isInPlaybackRange(teacherData, it)) {
                    switchVideo(it, player)
                    return
                }
            }
        }
    }

    private fun switchVideo(info: EduVideoInfo, player: PlayerViewModel) {
        // The same segment is not reloaded, so repeated ticks don't restart it.
        if (info != player.currentVideo) {
            player.currentVideo = info
            // While set, this flag marks a prepare in flight; syncPlayerPosition returns early, so
            // ticks don't seek or play a half-loaded engine.
            player.playing = true
            player.engine?.run {
                setUrl(info.vid)
                setDataSource(UrlDataSource(info.vid))
                this.prepareAsync()
                    .applySchedulers()
                    .subscribe(Action {
                        // Once prepared, the flag is cleared and the player is aligned to the
                        // teacher straight away.
                        player.playing = false
                        syncPlayerPosition(info, player)
                    }, Consumer<Throwable> {
                        player.playing = false
                        // Clearing currentVideo lets the next tick see this segment as new and
                        // call switchVideo again.
                        player.currentVideo = null
                    })
            }
        }
    }

    private fun syncPlayerPosition(video: EduVideoInfo?, player: PlayerViewModel) {
        teacherData?.let { teacher ->
            if (isInPlaybackRange(teacher, video)) {
                if (video == null) {
                    return
                }
                if (video == player.currentVideo) {
                    // A segment still preparing is left alone.
                    if (player.playing) {
                        return
                    }
                    teacher.engine?.apply {
                        if (isPlaying()) {
                            val teacherPostion =
                                (teacherData?.engine?.getCurrentPosition() ?: 0) + (teacherData?.videoInfo?.startTime ?: 0L)
                            player.engine?.apply {
                                if (isPlaying()) {
                                    //学生播放fix偏差
                                    val studentPosition =
                                        getCurrentPosition() + video.startTime
                                    // Example: teacher at 10,000, student segment startTime 8,000
                                    // and student position 500 give 8,500. The gap of 1,500
                                    // triggers a seek to 2,000, while a student position of 1,000
                                    // (gap 1,000) is left as it is.
                                    if (abs(teacherPostion - studentPosition) >= 1_500) {
                                        player.engine?.seekToAsync((teacherPostion - video.startTime).toInt())
                                    }
                                    return
                                }
                            }
                            player.engine?.apply {
                                // Offset inside the segment: a teacher at 10,000 and a startTime
                                // of 8,000 give a seek to 2,000 before playing.
                                seekTo((teacherPostion - video.startTime).toInt())
                            }
                            player.engine?.play()
                            return
                        }
                    }
                    // Reached when the teacher is not playing or has no engine, so the student is
                    // paused to match.
                    player.engine?.pause()
                    return
                }
                // A different segment covers the position, so it is loaded first; alignment
                // follows once its prepare completes.
                switchVideo(video, player)
            }
        }
    }

    private fun isInPlaybackRange(
        teacher: UserPlayerState?,
        currentVideo: EduVideoInfo?
    ): Boolean {
        return if (teacher == null || currentVideo == null) {
            false
        } else {
            // A missing engine counts as position 0, and a missing videoInfo as startTime 0.
            val position =
                ((teacher.engine?.getCurrentPosition() ?: 0) + (teacher.videoInfo?.startTime ?: 0L))
            // The range is half-open: at exactly startTime + duration this segment no longer
            // matches, so a segment starting there takes over.
            currentVideo.startTime <= position && position < currentVideo.startTime + currentVideo.duration
        }
    }

    /**
     * Gives the engine a Surface for the view once the SurfaceTexture exists; size changes and
     * frame updates need no action.
     */
    class PlayerSurfaceListener(private val player: Player) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            player.setSurface(Surface(surface))
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }

    }

    private fun createTextureView(
        player: Player,
        context: Context
    ): TextureView {
        // The engine gets its surface only when this view's SurfaceTexture becomes available, not
        // when the view is created.
        return TextureView(context).apply {
            surfaceTextureListener = VideoPlayerManager.PlayerSurfaceListener(player)
        }
    }
}
