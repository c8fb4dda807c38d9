/*
 * Callbacks that a player reports through: start, pause, resume, stop, preparation, rate,
 * position, video switches and play-state changes. Only onStateChanged and onVideoChanged have
 * empty default bodies, so implementers must override the rest.
 */
package com.edu.classroom.playback

interface PlayerListener {

    fun onStart()

    fun onPause()

    fun onResume()

    fun onStop()

    fun onStateChanged(state: Int) {
    }

    fun onPrepared()

    fun onRateChanged(rate: Float)

    /**
     * 当前视频播放进度
     */
    fun onPositionChanged(position: Int)

    /**
     * timestamp 发生视频切换时的时间戳
     */
    fun onVideoChanged(teacherId: String, index: Int, timestamp: Long) {
    }

    fun onPlayStateChanged(playing: Boolean, timestamp: Long)
}
