package com.edu.classroom.playback.repository

import com.edu.classroom.playback.model.Playback
import io.reactivex.Completable

/**
 * Where replay records (a lesson's replay and how far it was watched) are kept.
 */
interface PlaybackRepository {
    /** Stores the record as it is now (position, access time, whether messages are downloaded). */
    fun updatePlayback(playback: Playback): Completable
}
