/*
 * Contract for preparing, seeking, tracking position in and releasing message playback.
 */
package com.edu.classroom.playback.message

import io.reactivex.Single

interface PlaybackMessageManager {
  fun prepareAsync(): Single<Message>
  fun seekTo(position: Long): Single<Message>
  fun updatePosition(position: Long)
  fun release()
}
