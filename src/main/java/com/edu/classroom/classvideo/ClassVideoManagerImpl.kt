/*
 * Serves a classroom's video state as two LiveData streams, built from the room's media list
 * (fetched once) and from messages on the "fsm" and "player" channels. startMedia launches the
 * fetch and subscribes both observers. FSM messages are dropped until the fetch fills the media
 * map. After that, each one is decoded in arrival order, records the current status and, if it
 * names a known media with all fields set, is published to mediaData along with that media's cover
 * URLs. Player messages reach mediaStatus only while that status is playing, and stopMedia ends
 * all of this.
 */
package com.edu.classroom.classvideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.edu.classroom.classvideo.api.FSMMediaData
import com.edu.classroom.classvideo.api.MediaStateSource
import com.edu.classroom.classvideo.api.repo.ClassVideoRepository
import com.edu.classroom.classvideo.decoder.VideoDataDecoder
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import edu.drariza.classvideo.Media
import edu.drariza.classvideo.MediaStatus
import edu.drariza.classvideo.PlayerData
import edu.drariza.common.Fsm
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named

/**
 * The scope is MainScope, so every launch runs on the main thread and may set LiveData.value
 * directly; once stopMedia cancels it, later launches from it never run.
 */
internal class ClassVideoManagerImpl @Inject constructor(@Named("roomId") private val roomId: String) :
        MediaStateSource,
        CoroutineScope by MainScope() {

    @Inject
    lateinit var repo: ClassVideoRepository

    @Inject
    lateinit var messageDispatcher: MessageBus

    @Inject
    lateinit var videoDataDecoder: VideoDataDecoder

    /**
     * Null until a fetch succeeds; if the fetch fails it stays null and every FSM message is
     * ignored. Keyed by media_id, so with duplicate ids the last media in the list wins.
     */
    private var classVideoMap: Map<String, Media>? = null

    private val disposables by lazy { CompositeDisposable() }

    private val fsmMutableLiveData = MutableLiveData<FSMMediaData>()
    private val playerMutableLiveData = MutableLiveData<FSMMediaData>()

    override val mediaData: LiveData<FSMMediaData> = fsmMutableLiveData
    override val mediaStatus: LiveData<FSMMediaData> = playerMutableLiveData

    // Last status taken from the FSM; player updates are only forwarded while playing
    private var currentMediaStatus = PlayerData.DEFAULT_MEDIA_STATUS

    // The last FSM message's handling; the next waits for it, so states apply in arrival order
    private var lastFsmJob: Job? = null

    private val fsmObserver = object : MessageObserver<Fsm> {
        override fun onMessage(data: Fsm?) {
            data ?: return
            handleFsm(data)
        }
    }

    private val playerObserver = object : MessageObserver<PlayerData> {
        override fun onMessage(data: PlayerData?) {
            data ?: return
            handlePlayerData(data)
        }
    }

    override fun startMedia() {
        launch {
            ClassVideoLogger.reportGetRoomMedia()
            // A failure in the fetch or in building the map is only logged; there is no retry.
            runCatching {
                val mediaList = repo.fetchRoomMedia(roomId)
                updateMediaMap(mediaList)
                ClassVideoLogger.reportGetRoomMediaSuccess()
            }.onFailure {
                ClassVideoLogger.formatStackTrace(it)
            }
        }

        // Subscription does not wait for the fetch, so FSM messages arriving before it completes
        // are dropped by handleFsm.
        messageDispatcher.subscribe("fsm", fsmObserver)

        messageDispatcher.subscribe("player", playerObserver)
    }


    private fun handlePlayerData(playerData: PlayerData) {

        // Until a decoded FSM message sets a playing status, for example right after start, every
        // player update is discarded.
        if (currentMediaStatus != MediaStatus.Status_Playing) {
            return
        }

        playerMutableLiveData.value = FSMMediaData().apply {
            Index = playerData.play_progress.toInt()
            Identifier = playerData.identifier
            SourceType = playerData.media_type.value
            Status = playerData.media_status.value
        }
    }

    private fun updateMediaMap(list: List<Media>) {
        classVideoMap = list.associateBy { it.media_id }
    }


    private fun handleFsm(fsm: Fsm) {
        if (classVideoMap == null) {
            ClassVideoLogger.info("ClassVideoManagerImpl - handleFsm - notInitMap")
            return
        }

        val previous = lastFsmJob
        lastFsmJob = launch {
            previous?.join()
            val videoData = videoDataDecoder.decodeAsync(fsm.player.data)
            // A message that fails to decode is skipped and leaves the current status unchanged.
            videoData ?: return@launch
            // The status is stored before the media and field checks, so a message for an unknown
            // media still decides whether player updates get through.
            currentMediaStatus = videoData.media_status
            val media = classVideoMap?.get(videoData.media_id)
            if (media == null) {
                ClassVideoLogger.info("ClassVideoManagerImpl - handleFsm - media - null")
                return@launch
            }
            // The media lookup has already run, so an empty media_id usually ends above as a null
            // media; this check mainly catches an empty identifier or the default status.
            if (videoData.identifier == "" || videoData.media_id == "" || videoData.media_status == PlayerData.DEFAULT_MEDIA_STATUS) {
                ClassVideoLogger.info("ClassVideoManagerImpl - error - videoData.identifier - ${videoData.identifier}" +
                        "- videoData.media_id - ${videoData.media_id} - videoData.media_status - ${videoData.media_status}")
                return@launch
            }
            fsmMutableLiveData.value = FSMMediaData().apply {
                Identifier = videoData.identifier
                SourceType = videoData.media_type.value
                Index = videoData.play_progress.toInt()
                Status = videoData.media_status.value
                // Cover URLs come only from the fetched media, so mediaStatus updates never carry
                // them.
                CoverUrls = media.cover_urls
            }
        }
    }


    override fun stopMedia() {
        messageDispatcher.unsubscribe(fsmObserver)
        messageDispatcher.unsubscribe(playerObserver)
        // Unsubscribing first stops new handling from being queued; cancel() then ends the pending
        // FSM chain and any unfinished fetch.
        disposables.clear()
        cancel()
    }

}
