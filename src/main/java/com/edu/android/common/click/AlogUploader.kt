/*
 * Checks that ALog.sConfig exists and its h() value is non-null and non-empty, then passes that
 * value, the range in seconds, the scene and AlogFlushCallback to b_2.a(); otherwise it logs which
 * check failed and returns.
 */
package com.edu.android.common.click

import com.bytedance.apm.b_2
import com.edu.android.common.business.BusinessLogger
import com.edu.android.common.utils.w
import com.ss.android.agilelogger.ALog

/**
 * Alog 上传器
 */
object AlogUploader {
    fun upload(
        startMillis: Long,
        endMillis: Long,
        scene: String
    ) {
        // 检查 ALog 是否已初始化
        val alogConfig = ALog.sConfig
        if (alogConfig == null || (alogConfig.h() ?: "").isEmpty()) {
            BusinessLogger.w(
                "[uploadAlogInternal] Error : ${if (ALog.sConfig == null) "ALog.sConfig is null" else "Alog logDirPath is empty!"}"
            )
            return
        }

        scene.let {
            // Integer division truncates, so 1999 ms becomes 1 s.
            b_2.a(
                alogConfig.h(),
                startMillis / 1000,
                endMillis / 1000,
                scene,
                AlogFlushCallback
            )
        }
    }

}
