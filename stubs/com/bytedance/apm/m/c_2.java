/* Stand-in for ByteDance's APM device stats `m.c_2` (obfuscated name, not served): memory from ActivityManager, storage from the file system, CPU times from /proc. */
package com.bytedance.apm.m;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class c_2 {
    private static ActivityManager.MemoryInfo memory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) am.getMemoryInfo(info);
        return info;
    }

    /** Total memory in bytes. */
    public static long b(Context context) {
        return memory(context).totalMem;
    }

    /** Available memory in bytes. */
    public static long a(Context context) {
        return memory(context).availMem;
    }

    /** Total bytes of the data partition. */
    public static long h() {
        return Environment.getDataDirectory().getTotalSpace();
    }

    /** Bytes the app's own data directory takes. */
    public static long f(Context context) {
        return context == null ? 0 : size(new File(context.getApplicationInfo().dataDir));
    }

    private static long size(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long sum = 0;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) sum += size(c);
        return sum;
    }

    private static String firstLine(String path) {
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            return r.readLine();
        } catch (Exception e) {
            return null;
        }
    }

    /** CPU time (jiffies) this process used, from /proc/self/stat; -1 when unreadable. */
    public static long c() {
        String line = firstLine("/proc/self/stat");
        if (line == null) return -1;
        try {
            String[] f = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(f[11]) + Long.parseLong(f[12]);
        } catch (Exception e) {
            return -1;
        }
    }

    /** CPU time (jiffies) of the whole system, from /proc/stat; -1 when unreadable. */
    public static long b() {
        String line = firstLine("/proc/stat");
        if (line == null || !line.startsWith("cpu")) return -1;
        long sum = 0;
        try {
            for (String s : line.substring(3).trim().split("\\s+")) sum += Long.parseLong(s);
            return sum;
        } catch (Exception e) {
            return -1;
        }
    }
}
