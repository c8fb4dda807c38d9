/*
 * Forwards video playback events queued in VideoEventManager to AppLog under the "video_playq"
 * tag. Each onEvent call drains every pending event at once, logs each one at debug level and
 * records it with the application context from EcConfig. onEventV2 ignores its argument.
 */
package com.edu.android.common.videolog

import com.bytedance.common.utility.Logger
import com.edu.android.config.EcConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.applog.AppLog
import com.ss.ttvideoengine.log.VideoEventListener
import com.ss.ttvideoengine.log.VideoEventManager

class VideoEventReporter : VideoEventListener {

    override fun onEvent() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1355).isSupported) {
            return
        }
        // A null or empty array ends the call with nothing recorded.
        val array = VideoEventManager.instance.popAllEvents() ?: return

        if (array.length() == 0) {
            return
        }

        for (i in 0 until array.length()) {
            // A failure on one entry is printed and the loop moves on, so later events in the
            // batch are still recorded.
            try {
                val obj = array.getJSONObject(i)

                Logger.d("VideoEvent", "video event = $obj")

                if (obj != null) {
                    AppLog.recordMiscLog(EcConfig.getRequiredConfig().context, "video_playq", obj)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onEventV2(s: String?) {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
