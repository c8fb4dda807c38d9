/*
 * Static helpers for reading the current heap usage as a percentage of the maximum heap, deleting
 * a file tree, and checking whether the app is debuggable.
 */
package com.bytedance.memory.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import java.io.File;
import java.math.BigDecimal;

public class MemoryUtils {

    /**
     * -1 means not yet read; after the first read the value from Runtime.maxMemory is cached.
     */
    private static long maxMemory = -1;

    /**
     * Used heap is total minus free; dividing by max to 4 decimals (half-up) and scaling gives a
     * percent with two decimals, e.g. max 256 MB, total 128 MB, free 32 MB gives 96/256 = 0.375,
     * i.e. 37.5.
     */
    public static float getMemoryUsageRate() {
        BigDecimal max = new BigDecimal(MemoryUtils.getMaxMemory());
        BigDecimal total = new BigDecimal(Runtime.getRuntime().totalMemory());
        BigDecimal free = new BigDecimal(Runtime.getRuntime().freeMemory());
        BigDecimal current = total.subtract(free);
        float result  = (float) current.divide(max,4, BigDecimal.ROUND_HALF_UP).doubleValue() * 100f;
        MemoryLog.log("currentRate %f",result);
        return result;
    }

    private static long getMaxMemory() {
        if (maxMemory != -1) {
            return maxMemory;
        }
        long max = Runtime.getRuntime().maxMemory();
        maxMemory = max;
        return max;
    }


    /**
     * A directory's entries are removed before the directory itself, since File.delete cannot
     * remove a non-empty directory; non-file entries go through the recursive call.
     */
    public static void deleteRecursively(@NonNull File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else if (file.isDirectory()) {
                    deleteRecursively(f);
                }
            }
        }
        file.delete();
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application flags; any exception, such as a null context,
     * leaves the answer false.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            ApplicationInfo appInfo = context.getApplicationInfo();

            int appFlags = appInfo.flags;
            debuggable = (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ex) {
            /* ignore */
        }

        return debuggable;
    }
}
