/*
 * Plays a short raw-resource sound through a SoundPool. The first load call creates the pool and
 * starts loading, and the completion listener plays the sound once loading succeeds. Later load
 * calls, while loaded is true, play the cached sound at once. release frees the pool and clears
 * the flag, so the next load rebuilds it.
 */
package com.edu.classroom.follow.capture

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.edu.android.daliketang.R
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.follow.control.AudioFollowLog
import javax.inject.Inject
import kotlin.properties.Delegates

class FollowSoundPlayer @Inject constructor(private val context: Context) {

    private var loaded = false
    private val ringRes by lazy {
        context.resources.openRawResourceFd(R.raw.follow_record)
    }
    /**
     * Reading this before load assigns it throws IllegalStateException.
     */
    private var soundId by Delegates.notNull<Int>()
    private lateinit var soundPool: SoundPool

    fun load() {
        if (loaded) {
            play()
        } else {
            soundPool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)

            soundId = soundPool.load(ringRes, 1)
            soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
                if (soundId == sampleId) {
                    if (status == 0) {
                        play()
                    } else {
                        AudioFollowLog.warn(
                            "load audio record ring resource failed"
                        )
                    }
                }
            }
            loaded = true
        }
    }

    private fun play() = soundPool.play(soundId, 1F, 1F, 1, 0, 1F)

    fun release() {
        if (loaded) {
            soundPool.release()
        }
        loaded = false
    }
}
