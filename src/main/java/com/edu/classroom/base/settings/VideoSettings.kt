/*
 * Holds the video values that VideoSettingsParser fills: bitrate defaults to 200, resolution to
 * 320×240 and frame rate to 15. Only setResolution consults PatchProxy, whose supported result
 * skips the assignment.
 */
package com.edu.classroom.base.settings

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class VideoSettings {

    private var bitrate: Int = 200
    /**
     * First is the width and second the height, matching the order the parser builds the pair in.
     */
    private var resolution: Pair<Int, Int> = Pair(320, 240)
    private var frameRate: Int = 15

    fun setBitrate(bitrate: Int) {
        this.bitrate = bitrate
    }

    fun setResolution(resolution: Pair<Int, Int>) {
        if (PatchProxy.proxy(arrayOf<Any>(resolution), this, changeRedirect, false, 4821).isSupported) {
            return
        }
        this.resolution = resolution
    }

    fun setFrameRate(frameRate: Int) {
        this.frameRate = frameRate
    }

    companion object {

        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
