/*
 * Implements d's a() by calling two ALog methods and then blocking the calling thread for one
 * second; any exception is logged, not rethrown.
 */
package com.edu.android.common.click

import com.bytedance.apm.a.d
import com.edu.android.common.business.BusinessLogger
import com.edu.android.common.utils.e
import com.ss.android.agilelogger.ALog

/**
 * Alog 刷新回调
 */
object AlogFlushCallback : d {
    override fun a() {
        try {
            // 将 ALog 写入文件
            ALog.c()
            ALog.e()
            // 等待 1 秒，确保存盘完成
            Thread.sleep(1000)
        } catch (e: Exception) {
            BusinessLogger.e("[uploadALogInternal] Error in flush ALog to file!", e)
        }
    }
}
