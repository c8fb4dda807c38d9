/*
 * Callback pair for when a stimulus starts and ends, with each call receiving a
 * PlayerListenerAdapter.
 */
package com.edu.classroom.playback.control

import com.edu.classroom.playback.PlayerListenerAdapter

interface StimulateListener {

    fun onStimulateStart(listenerAdapter: PlayerListenerAdapter)

    fun onStimulateEnd(listenerAdapter: PlayerListenerAdapter)
}
