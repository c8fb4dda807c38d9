/*
 * Periodically samples device memory, this process's memory and a CPU ratio, then logs them as a
 * room_quality_report event. startReporting schedules one task on a lazily created single-thread
 * executor; the task runs at once and then every 30 seconds. Each run reads the inBackground flag
 * that onEnterBackground and onEnterForeground set. stopReporting shuts that executor down.
 */
package com.edu.classroom.room.statistics

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Debug
import android.os.Process
import androidx.core.os.bundleOf
import com.bytedance.apm.m.c_2
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.room.RoomLogger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@ClassroomScope
@SuppressLint("CI_NotAllowInvokeExecutorsMethods", "ThreadUsage")
class RoomQualityReporter @Inject constructor() {
    /**
     * Written by the lifecycle callbacks on the caller's thread and read on the executor thread
     * during each report.
     */
    private var inBackground: Boolean = false

    private var reporting: Boolean = false

    fun startReporting() {
        // Makes repeated calls schedule only one task; the flag is set only after the task is
        // scheduled.
        if (reporting) return
        executor.scheduleAtFixedRate({
            val context = ClassroomConfig.instance.context
            val memInfo = queryMemoryInfo(context)
            val s = 1024L
            // totalMem and availMem are in bytes, so dividing twice by 1024 gives MiB, e.g.
            // 4294967296 bytes becomes 4096.
            val systemTotal = memInfo.totalMem / s / s
            val systemUsed = (memInfo.totalMem - memInfo.availMem) / s / s
            val appMemInfo = queryAppMemoryInfo(context)
            // totalPss is reported in KiB, so a single division by 1024 gives MiB.
            val appUsed = appMemInfo.totalPss / 1024
            val appUsedCpu = computeCpuRate()
            val params: Bundle = bundleOf(
                "in_background" to if (inBackground) 1 else 0,
                "system_total_memory" to systemTotal,
                "system_used_memory" to systemUsed,
                "app_used_memory" to appUsed,
                "app_used_cpu_rate" to appUsedCpu
            )
            RoomLogger.info("room_quality_report", params)
        }, 0, 30, TimeUnit.SECONDS)
        reporting = true
    }

    fun stopReporting() {
        executor.shutdown()
    }

    fun onEnterBackground() {
        inBackground = true
    }

    fun onEnterForeground() {
        inBackground = false
    }

    private fun queryMemoryInfo(context: Context): ActivityManager.MemoryInfo {
        val memInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
            memInfo
        )
        return memInfo
    }

    private fun queryAppMemoryInfo(context: Context): Debug.MemoryInfo {
        // Only this process's pid is passed, so the result has one entry, at index 0.
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getProcessMemoryInfo(
            intArrayOf(Process.myPid())
        )[0]
    }

    // Samples both counters twice, 360 ms apart, and returns the ratio of their deltas.
    private fun computeCpuRate(): Float {
        val cpu1 = c_2.c()
        // If either counter reads -1, the method returns 0 before sleeping.
        if (cpu1 == -1L) {
            return 0f
        }
        val pid1 = c_2.b()
        if (pid1 == -1L) {
            return 0f
        }
        // Blocks the executor thread, so each report takes at least 360 ms.
        Thread.sleep(360L)
        val cpu2 = c_2.c()
        val pid2 = c_2.b()
        return (cpu2 - cpu1) * 1f / (pid2 - pid1)
    }

    /**
     * Created on first access from startReporting or stopReporting; its single thread is named
     * room_quality_reporter.
     */
    private val executor: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(object : ThreadFactory {
            override fun newThread(r: Runnable?): Thread {
                return Thread(r, "room_quality_reporter")
            }
        })
    }
}
