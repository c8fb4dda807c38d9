/*
 * A buzzer manager used during playback that reacts to the player instead of live control. init
 * registers a listener with the StimulateListener and release removes it, so the two calls must be
 * paired. When playback reports that it has finished, the listener publishes the inherited
 * buzzerData and answerStatus with BuzzerStatus.BuzzerOff, which closes the buzzer once the
 * recording ends.
 */
package com.edu.classroom.buzzer.control

import com.edu.classroom.buzzer.repository.BuzzerRepo
import com.edu.classroom.message.MessageBus
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import javax.inject.Inject

class BuzzerPlayObserver @Inject constructor(
    buzzerRepo: BuzzerRepo,
    messageDispatcher: MessageBus,
    private var playStatusHandler: StimulateListener
) : BuzzerManagerImpl(buzzerRepo, messageDispatcher) {
    override fun init() {
        super.init()
        // Runs after super.init(), so the base setup is complete before playback events can reach
        // publishInfo.
        clearState()
    }

    // Registers the playback listener
    private fun clearState() {
        playStatusHandler.onStimulateStart(playStatusListener)
    }

    private var playEnded = false
    /**
     * The same instance is passed to onStimulateStart and onStimulateEnd, so removal matches the
     * registration.
     */
    private val playStatusListener = object : PlayerListenerAdapter() {
        override fun onPlayStateChanged(playFinished: Boolean, time: Long) {
            super.onPlayStateChanged(playFinished, time)
            // Only a finished playback publishes BuzzerOff; a pause sets playEnded but leaves the
            // shown status unchanged.
            if (playFinished) {
                playEnded = true
                publishInfo(buzzerData, BuzzerStatus.BuzzerOff, answerStatus)
            }
        }

        override fun onPause() {
            super.onPause()
            playEnded = true
        }
    }

    override fun release() {
        super.release()
        // Unregisters after the base release, so no playback callback arrives once this manager is
        // torn down.
        playStatusHandler.onStimulateEnd(playStatusListener)
    }
}
