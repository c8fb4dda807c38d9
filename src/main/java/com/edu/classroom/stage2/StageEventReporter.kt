/*
 * Sends classroom stage analytics events through AppLogger, one method per event. The events cover
 * going on or off stage, frame-out and frame-back for the default frame and otherwise, and stage
 * sequence changes. Each call builds a fresh Bundle and logs it under a fixed event name. That
 * Bundle holds the user id, or the seqId and student id string for sequence changes. Every method
 * first lets PatchProxy intercept the call, and logs nothing if it does.
 */
package com.edu.classroom.stage2

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 课堂台上事件埋点
 */
object StageEventReporter {

    /**
     * Shared by every guard in this object; each method passes its own number.
     */
    @JvmField
    var redirect: ChangeQuickRedirect? = null

    fun reportOnStage(uid: String) {
        if (PatchProxy.proxy(arrayOf(uid), this, redirect, false, 8576).isSupported) {
            return
        }
        AppLogger.logEvent("on_stage", Bundle().apply {
            putString("uid", uid)
        })
    }

    fun reportOffStage(uid: String) {
        if (PatchProxy.proxy(arrayOf(uid), this, redirect, false, 8577).isSupported) {
            return
        }
        AppLogger.logEvent("off_stage", Bundle().apply {
            putString("uid", uid)
        })
    }

    fun reportDefaultFrameOut(uid: String) {
        if (PatchProxy.proxy(arrayOf(uid), this, redirect, false, 8578).isSupported) {
            return
        }
        AppLogger.logEvent("default_frame_out", Bundle().apply {
            putString("uid", uid)
        })
    }

    fun reportDefaultFrameOutBack(uid: String) {
        if (PatchProxy.proxy(arrayOf(uid), this, redirect, false, 8579).isSupported) {
            return
        }
        AppLogger.logEvent("default_frame_out_back", Bundle().apply {
            putString("uid", uid)
        })
    }

    fun reportFrameOut(uid: String) {
        if (PatchProxy.proxy(arrayOf(uid), this, redirect, false, 8580).isSupported) {
            return
        }
        AppLogger.logEvent("frame_out", Bundle().apply {
            putString("uid", uid)
        })
    }

    fun reportFrameOutBack(uid: String) {
        if (PatchProxy.proxy(arrayOf(uid), this, redirect, false, 8581).isSupported) {
            return
        }
        AppLogger.logEvent("frame_out_back", Bundle().apply {
            putString("uid", uid)
        })
    }

    fun reportStageSeqIdChange(seqId: Long, fsmStudentIds: String) {
        if (PatchProxy.proxy(arrayOf(seqId, fsmStudentIds), this, redirect, false, 8582)
                .isSupported) {
            return
        }
        // seqId is stored as a long under "seqId", and the student ids go under "users" as one
        // string, passed through unchanged.
        AppLogger.logEvent("stage_seqid_change", Bundle().apply {
            putLong("seqId", seqId)
            putString("users", fsmStudentIds)
        })
    }
}
