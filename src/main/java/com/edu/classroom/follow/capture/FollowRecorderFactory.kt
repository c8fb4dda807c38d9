/*
 * Builds a FollowRecorder by passing the four audio parameters unchanged to AudioRecorder, and
 * needs no injected dependencies.
 */
package com.edu.classroom.follow.capture

import javax.inject.Inject

class FollowRecorderFactory @Inject constructor() {

    fun create(
        audioSource: Int,
        sampleRate: Int,
        channelConfig: Int,
        audioFormat: Int,
    ): FollowRecorder {
        return AudioRecorder(audioSource, sampleRate, channelConfig, audioFormat)
    }

}
