/*
 * Gives each remaining PlayerListener callback an empty body, so a subclass overrides only the
 * events it needs. onStateChanged keeps the interface's own empty default.
 */
package com.edu.classroom.playback

open class PlayerListenerAdapter : PlayerListener {
    override fun onStart() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun onPrepared() {
    }

    override fun onRateChanged(rate: Float) {
    }

    override fun onPositionChanged(position: Int) {
    }

    override fun onVideoChanged(teacherId: String, index: Int, timestamp: Long) {
    }

    override fun onPlayStateChanged(playing: Boolean, timestamp: Long) {
    }
}
