/*
 * Forwards a time window and a scene to an upload call when ALog's config has a non-empty h()
 * value, handing over FlushCallback, which runs two ALog calls and then sleeps for one second;
 * otherwise it only logs a warning.
 */
package com.edu.classroom.base.log

import com.bytedance.apm.a.d
import com.bytedance.apm.b_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.agilelogger.ALog

@Suppress("unused")
internal object AlogUploader {

    private var patchRedirect: ChangeQuickRedirect? = null

    /**
     * 调用Alog上报接口
     */
    fun uploadAlogInternal(startTime: Long, endTime: Long, scene: String) {
        if (PatchProxy.proxy(arrayOf(startTime, endTime, scene), this, patchRedirect, false, 4401).isSupported) {
            return
        }
        if (ALog.sConfig != null) {
            val config = ALog.sConfig
            // The upload call runs only when h() returns non-empty text. Start and end are divided
            // by 1000 with integer truncation, so 5999 becomes 5.
            if (!config?.h().isNullOrEmpty()) {
                b_2.a(
                    config?.h(), startTime / 1000, endTime / 1000, scene,
                    FlushCallback
                )
                return
            }
        }
        // Reached when sConfig is null, or when h() is null or empty. The message tells only these
        // two cases apart.
        ClassroomLog.warn(
            "[uploadAlogInternal] Error : " + (if (ALog.sConfig == null) "ALog.sConfig is null" else "Alog logDirPath is empty!")
        )
    }

    /**
     * 上报前的回调：把ALog缓存写入文件并等待一秒
     */
    private object FlushCallback : d {
        private var patchRedirect: ChangeQuickRedirect? = null
        override fun a() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 4402).isSupported) {
                return
            }
            try {
                ALog.c()
                ALog.e()
                // Blocks the calling thread for one second. An InterruptedException thrown here is
                // caught below like any other Exception and is only logged.
                Thread.sleep(1000L)
            } catch (e: Exception) {
                ClassroomLog.error("[uploadALogInternal] Error in flush ALog to file!", e)
            }
        }
    }
}
