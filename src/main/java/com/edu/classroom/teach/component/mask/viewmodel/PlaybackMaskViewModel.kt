/*
 * Links playback controls to a SyncVideoManager. togglePlayback, seekTo and setPlaybackSpeed send
 * commands to the player, and the inner PlayerCallback writes the player's events back into the
 * LiveData fields. Room status comes from "fsm" bus messages. The total time text and duration are
 * set only in onVideoChanged, so timeText and progressTime depend on that callback having run.
 */
package com.edu.classroom.teach.component.mask.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.playback.PlayerListener
import com.edu.classroom.playback.SyncVideoManager
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.teach.component.mask.StimulateAccountManager
import com.edu.classroom.teach.component.mask.util.TimeFormatter
import edu.drariza.common.Fsm
import javax.inject.Inject

class PlaybackMaskViewModel @Inject constructor(
    messageDispatcher: MessageBus,
    stimulateAccountManager: StimulateAccountManager,
    roomManager: RoomSession2,
    private val player: SyncVideoManager,
    private val appLog: EventSink
) : MaskViewModel(stimulateAccountManager, roomManager) {

    /**
     * Formatted total length, shown after the slash in timeText and empty until onVideoChanged.
     */
    private var totalTime = ""
    private var duration = 0

    val playingState = MutableLiveData<Boolean>(false)
    val currentTime = MutableLiveData<Int>(0)
    val progressTime = MutableLiveData<Int>(0)
    val timeText = MutableLiveData<String>("")
    val speed = MutableLiveData<Float>(1.0f)
    val durationLive = MutableLiveData<Int>(0)

    /**
     * Starts true, so resumeIfWasPlaying plays even if pauseAndRemember was never called.
     */
    private var autoResume = true
    /**
     * While true, onPositionChanged ignores player positions, so currentTime and timeText keep
     * their values.
     */
    private var paused = false

    private val roomStatusSource = MutableLiveData<Fsm.RoomStatus>()
    val roomStatus: LiveData<Fsm.RoomStatus>
        get() = roomStatusSource

    private val playerCallback = PlayerCallback()

    init {
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(message: Fsm?) {
                message?.let {
                    roomStatusSource.value = it.room_status
                }
            }
        })
        // The callback is removed in onCleared, so the player does not keep calling into a cleared
        // view model.
        player.addListener(playerCallback)
    }

    fun togglePlayback() {
        // Only an explicit false counts as stopped, so a null state takes the pause branch.
        val status = if (playingState.value == false) {
            player.play()
            "continue"
        } else {
            player.pause()
            "pause"
        }
        appLog.onEvent("sdkclass_playback_pause", bundleOf("status" to status))
    }

    fun seekTo(position: Int) {
        player.seekTo(position)
    }

    fun setPlaybackSpeed(rate: Float) {
        player.setRate(rate)
        appLog.onEvent("sdkclass_click_playback_speed", bundleOf("type" to "${rate}x"))
    }

    fun pauseAndRemember() {
        // A null playing state counts as not playing, so resumeIfWasPlaying will not restart
        // playback.
        autoResume = playingState.value ?: false
        player.pause()
    }

    fun resumeIfWasPlaying() {
        if (autoResume) {
            player.play()
        }
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun isPaused(): Boolean = paused

    fun updateTimeText(position: Int) {
        // Positions are in milliseconds, and integer division drops part seconds: 65999 gives 65,
        // shown as "1:05".
        val current = TimeFormatter.formatDuration((position / 1000).toLong())
        timeText.value = "$current / $totalTime"
    }

    override fun onCleared() {
        super.onCleared()
        player.removeListener(playerCallback)
    }

    inner class PlayerCallback : PlayerListener {
        override fun onVideoChanged(teacherId: String, duration: Int, timestamp: Long) {
            // The outer instance is named because the parameter hides the field.
            this@PlaybackMaskViewModel.duration = duration

            totalTime = TimeFormatter.formatDuration((duration / 1000).toLong())
            timeText.value = "00:00 / $totalTime"
            durationLive.value = duration
        }

        override fun onPlayStateChanged(playing: Boolean, startTime: Long) {
            // not used here
        }

        override fun onRateChanged(rate: Float) {
            speed.value = rate
        }

        override fun onPositionChanged(position: Int) {
            if (isPaused()) {
                return
            }
            currentTime.value = position
            val current = TimeFormatter.formatDuration((position / 1000).toLong())
            timeText.value = "$current / $totalTime"
        }

        override fun onStateChanged(state: Int) {
            // state is a percentage of the total duration
            progressTime.value = (state.toFloat() / 100 * duration).toInt()
        }

        override fun onPrepared() {
            // not used here
        }

        override fun onStart() {
            // not used here
        }

        override fun onPause() {
            playingState.value = false
            // This resets currentTime and the time text to zero, unless the paused flag makes
            // onPositionChanged return early.
            onPositionChanged(0)
            appLog.onEvent("sdkclass_playback_over")
        }

        override fun onResume() {
            playingState.value = true
        }

        override fun onStop() {
            playingState.value = false
        }
    }
}
