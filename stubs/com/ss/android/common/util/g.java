/* Stand-in for ByteDance's ToolUtils under its shortened name (not served): ROM and process checks. */
package com.ss.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class g {
    /** True on Xiaomi's MIUI. */
    public static boolean c() {
        String miui = systemProperty("ro.miui.ui.version.name");
        if (miui != null && !miui.isEmpty()) {
            return true;
        }
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Name of the current process. */
    public static String c(Context context) {
        int pid = Process.myPid();
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null && am.getRunningAppProcesses() != null) {
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + pid + "/cmdline"), "UTF-8"))) {
            String line = reader.readLine();
            if (line != null) {
                int end = line.indexOf('\0');
                String name = (end >= 0 ? line.substring(0, end) : line).trim();
                if (!name.isEmpty()) {
                    return name;
                }
            }
        } catch (Exception ignored) {
        }
        return context != null ? context.getPackageName() : null;
    }

    private static String systemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable t) {
            return null;
        }
    }
}
