/*
 * Gathers device, network and RTC details plus a timestamp in seconds into one CommonInfo message.
 * buildCommonInfo is the only public entry point; it runs the private builders in turn, and the
 * timestamp step also stores its value in lastTimestamp for other readers. Every property getter
 * re-reads its source on each access, so only lastTimestamp is kept between calls. CPU sampling
 * sleeps, so a build can block the calling thread for about 360 ms.
 */
package com.edu.classroom.feedback.info

import android.content.Context
import android.os.Build
import com.bytedance.c.a.b.e.d
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.device.ClassroomTracker
import com.edu.classroom.base.network.NetworkUtils
import com.monitor.cloudmessage.h.e
import edu.drariza.feedback.CommonInfo
import edu.drariza.feedback.DeviceInfo
import edu.drariza.feedback.NetworkInfo
import edu.drariza.feedback.NetworkType
import edu.drariza.feedback.RtcInfo
import org.json.JSONArray

object CommonInfoCollector {

    private val appContext: Context
        get() {
            return ClassroomConfig.get().context.applicationContext
        }

    /**
     * Stays -1 until the first buildCommonInfo call; after that it holds the seconds value last
     * written into alog_timestamp.
     */
    var lastTimestamp = -1L
        private set

    fun buildCommonInfo(): CommonInfo {
        return CommonInfo.Builder()
            .device_info(buildDeviceInfo())
            .network_info(buildNetworkInfo())
            .rtc_info(buildRtcInfo())
            .sdk_version("0.4.0")
            .alog_timestamp(updateTimestamp().toString())
            .build()
    }

    private fun buildDeviceInfo(): DeviceInfo {
        // Each value is divided by 1024, so 8388608 becomes 8192. memAppUsed is total minus free,
        // in those same units.
        val memSystemTotal = com.bytedance.apm.m.c_2.b(appContext).div(1024)
        val memSystemFree = com.bytedance.apm.m.c_2.a(appContext).div(1024)
        val memAppUsed = memSystemTotal - memSystemFree
        // Divided by 1024 twice, so 1048576 becomes 1; integer division drops any remainder.
        val sdTotal = com.bytedance.apm.m.c_2.h().div(1024).div(1024)
        val sdAppUsed = com.bytedance.apm.m.c_2.f(appContext).div(1024).div(1024)
        return DeviceInfo.Builder()
            .system_total_memory(memSystemTotal)
            .app_used_memory(memAppUsed)
            .disk_total_size(sdTotal)
            .used_disk_size(sdAppUsed)
            .cpu_info(cpuUsage)
            .kernel_info(osVersion)
            .cpu_type(cpuAbi)
            .build()
    }

    private fun buildNetworkInfo(): NetworkInfo {
        val dnsList = e.c(appContext)
        val gateWayList = e.f(appContext)
        return NetworkInfo.Builder()
            .network_type(networkType)
            .ip(NetworkUtils.getIpAddress(appContext) ?: "")
            .dns(listToJson(dnsList))
            .gateway(listToJson(gateWayList))
            .build()
    }

    private fun buildRtcInfo(): RtcInfo {
        return RtcInfo.Builder()
            .oner_sdk_type("android")
            .oner_sdk_version(ClassroomTracker.getRtcSdkVersion() ?: "")
            .rtc_uid(ClassroomConfig.get().accountInfo.userId.invoke())
            .build()
    }

    private fun updateTimestamp(): Long {
        // Integer division keeps whole seconds only, so 12345678 ms becomes 12345.
        val curTimestamp = System.currentTimeMillis() / 1000
        lastTimestamp = curTimestamp
        return lastTimestamp
    }

    private val networkType: NetworkType
        get() {
            // WIFI maps to Wifi, and the four mobile constants map to Mobile; any other result
            // maps to Unknown.
            return when (d.a(appContext)) {
                d.a_2.WIFI -> {
                    NetworkType.NetworkTypeWifi
                }
                d.a_2.MOBILE, d.a_2.MOBILE_2G, d.a_2.MOBILE_3G, d.a_2.MOBILE_4G -> {
                    NetworkType.NetworkTypeMobile
                }
                else -> {
                    NetworkType.NetworkTypeUnknown
                }
            }
        }

    // Two CPU time counters sampled 360 ms apart; returns their growth ratio in percent
    private val cpuUsage: Long
        get() {
            val timeStart = com.bytedance.apm.m.c_2.c()
            // If either starting sample is -1, the getter returns 0 at once and skips the sleep.
            if (timeStart == -1L) {
                return 0
            }
            var timeEnd: Long
            val cpuStart = com.bytedance.apm.m.c_2.b()
            if (cpuStart == -1L) {
                return 0
            }
            // Blocks the calling thread. The end samples are not checked for -1.
            Thread.sleep(360)
            timeEnd = com.bytedance.apm.m.c_2.c()
            val cpuEnd = com.bytedance.apm.m.c_2.b()
            // Example: a growth of 18 over 120 gives 18*100/120 = 15. A zero denominator gives a
            // non-finite float, which toLong turns into Long.MAX_VALUE or Long.MIN_VALUE, or into
            // 0 for NaN.
            val cpuInfo = (timeEnd - timeStart) * 100f / (cpuEnd - cpuStart)
            return cpuInfo.toLong()
        }

    private fun listToJson(list: List<String>?): String {
        // A null or empty list gives "" rather than "[]"; otherwise [a, b] becomes ["a","b"].
        if (list == null || list.isEmpty()) {
            return ""
        }
        return try {
            val jsonArray = JSONArray()
            for (str in list) {
                jsonArray.put(str)
            }
            jsonArray.toString()
        } catch (ignored: Throwable) {
            ""
        }
    }

    private val osVersion: String
        get() {
            val version = Build.VERSION.RELEASE
            return version
        }

    private val cpuAbi: String
        get() {
            val cpuAbi = Build.CPU_ABI
            return cpuAbi
        }

}
