/*
 * Controls playback of one teacher video plus student videos, starting from lastPlayPosition.
 * prepare may return null instead of a Completable.
 */
package com.edu.classroom.playback

import io.reactivex.Completable

interface SyncVideoManager : PlayerListenerRegistry {
    fun prepare(teacherVideo: EduVideoInfo, studentVideos: List<EduVideoInfo>, lastPlayPosition: Int): Completable?

    /**
     * 开始播放
     */
    fun play()

    fun pause()

    fun release()

    fun setRate(rate: Float)

    fun seekTo(position: Int)
}
