/*
 * Playback variant of VotePresenter that also follows the player. init registers a player listener
 * with the StimulateListener and release unregisters it, so the two calls must be paired.
 */
package com.edu.classroom.vote.presenter

import com.edu.classroom.message.MessageBus
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.vote.service.VoteService
import javax.inject.Inject
import javax.inject.Named

class VotePlaybackViewModel @Inject constructor(
    @Named("roomId") private val roomId: String,
    voteRepo: VoteService,
    messageDispatcher: MessageBus,
    playStatusHandler: StimulateListener
) : VotePresenter(roomId, voteRepo, messageDispatcher) {

    private var playStatusHandler = playStatusHandler
    private var voteClosed = false
    private val listener = object : PlayerListenerAdapter() {
        override fun onPlayStateChanged(isPause: Boolean, time: Long) {
            super.onPlayStateChanged(isPause, time)
            // A pause closes the vote. The VoteClose snapshot is published before clearFields
            // runs, so it carries the fields' current values.
            if (isPause) {
                voteClosed = true
                voteState = VoteState.VoteClose
                publishVoteInfo(voteData, voteState, submitStatus)
                clearFields()
            }
        }

        // Only the flag changes here; nothing is published.
        override fun onPause() {
            super.onPause()
            voteClosed = true
        }
    }

    override fun init() {
        super.init()
        reset()
    }

    private fun reset() {
        playStatusHandler.onStimulateStart(listener)
    }

    /**
     * The base release runs first, then the listener is removed.
     */
    override fun release() {
        super.release()
        playStatusHandler.onStimulateEnd(listener)
    }
}
