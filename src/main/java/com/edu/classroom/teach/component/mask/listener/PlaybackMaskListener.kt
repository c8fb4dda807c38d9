/*
 * Callback interface whose one method passes a PlaybackMaskFragment to the implementer.
 */
package com.edu.classroom.teach.component.mask.listener

import com.edu.classroom.teach.component.mask.PlaybackMaskFragment

interface PlaybackMaskListener {
    fun onPlaybackMask(fragment: PlaybackMaskFragment)
}
