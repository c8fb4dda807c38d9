/*
 * Contract for driving follow reading: show content or a stop result, feed audio samples, and
 * pause, finish or reset.
 */
package com.edu.classroom.follow.control

import com.edu.classroom.follow.model.ContentState
import com.edu.classroom.follow.model.StopState

/**
 *
 * 语音跟读的模块的回收分发，提供外部的控制监听接口
 */
interface FollowController {
    fun showContent(contentState: ContentState)
    fun showStopState(stopState: StopState)
    fun onAudioData(audioData: DoubleArray)
    fun pause()
    fun finish()
    fun reset()
}
