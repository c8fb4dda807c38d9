/*
 * Keeps at most one MediaPlayer on a process-wide instance guarded by its monitor: play replaces
 * it, stop releases it, and the completion callback releases a finished one.
 */
package com.edu.classroom.base.media

import android.media.MediaPlayer
import com.edu.classroom.base.config.ClassroomConfig

/**
 * Plays short classroom sounds (bells, reward effects) from raw resources, one at a time: a new
 * sound stops the one playing.
 */
class AudioPlayer private constructor() {

    private var player: MediaPlayer? = null

    @Synchronized
    fun play(resId: Int) {
        stop()
        // MediaPlayer.create returns null when the resource can't be prepared; then nothing plays
        // and player stays null.
        val mediaPlayer = MediaPlayer.create(ClassroomConfig.obtain().context, resId) ?: return
        mediaPlayer.setOnCompletionListener { completed -> release(completed) }
        player = mediaPlayer
        mediaPlayer.start()
    }

    @Synchronized
    fun stop() {
        player?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // not started yet
            }
            it.release()
        }
        player = null
    }

    @Synchronized
    private fun release(completed: MediaPlayer) {
        completed.release()
        // A player that completes after being replaced is still released, but must not clear the
        // newer one.
        if (player === completed) {
            player = null
        }
    }

    companion object {
        private val instance = AudioPlayer()

        @JvmStatic
        fun getInstance(): AudioPlayer = instance
    }
}
