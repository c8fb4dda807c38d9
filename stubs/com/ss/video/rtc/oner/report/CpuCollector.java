/* Stand-in for the Oner RTC SDK's CpuCollector (ByteDance, not served): samples this process's CPU share into the stream statistics every 2 s while isReport is set. */
package com.ss.video.rtc.oner.report;

import android.os.Process;
import android.os.SystemClock;

import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.util.concurrent.TimeUnit;

public class CpuCollector {
    public static volatile boolean isReport = false;
    /** True when the next sample starts a new measuring window. */
    public static volatile boolean startCollect = true;

    private static long sLastCpuMs;
    private static long sLastWallMs;

    public void reportCpuMonitor() {
        OnerThreadpool.postToWorker(() -> {
            long cpuMs = Process.getElapsedCpuTime();
            long wallMs = SystemClock.elapsedRealtime();
            if (!startCollect && wallMs > sLastWallMs) {
                int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
                float usage = (cpuMs - sLastCpuMs) * 100f / ((wallMs - sLastWallMs) * cores);
                usage = Math.max(0f, Math.min(100f, usage));
                OnerStreamStasticsReport.deviceOtherInfo.cpuAppUsage = usage;
                OnerStreamStasticsReport.deviceOtherInfo.cpuTotalUsage = usage;
            }
            startCollect = false;
            sLastCpuMs = cpuMs;
            sLastWallMs = wallMs;
        });
        if (isReport) {
            OnerThreadpool.postToWorkDelayed(this::reportCpuMonitor, 2, TimeUnit.SECONDS);
        }
    }
}
