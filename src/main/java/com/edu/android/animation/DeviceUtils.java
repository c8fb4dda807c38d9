/*
 * Reads device properties from Configuration, Build, ActivityManager and the default time zone,
 * mostly as static one-liners. getDeviceInfo gathers several of them into a new map of strings on
 * each call. A null context gives false or 0 rather than an exception.
 */
package com.edu.android.animation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Device facts: tablet or phone, status-bar abilities of the OS version, memory, time zone and
 * screen width. The one DeviceUtils of the app (callers in other packages import this one).
 */
public class DeviceUtils {

    /** A tablet is a device whose screen size class is large or bigger (600dp and up). */
    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        // Masks out the size class: LARGE and XLARGE count as tablets, NORMAL and SMALL do not.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    /** Content may be laid out under the status bar from Lollipop on. */
    public static boolean shouldLayoutFullscreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Translucent status bars exist from KitKat on. */
    public static boolean isTranslucentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The app draws under a translucent status bar wherever the OS supports it. */
    public static boolean isTranslucentStatusBarEnabled() {
        return isTranslucentStatusBarSupported();
    }

    /** Window.setStatusBarColor exists from Lollipop on. */
    public static boolean canSetStatusBarColor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Total memory in GB, as text with two decimals (e.g. "3.62"); "0" when unknown. */
    public static String getTotalMemorySize() {
        try {
            // Any failure on the way, including EcConfig not being ready, makes the result "0".
            ActivityManager am = (ActivityManager) com.edu.android.config.EcConfig.getRequiredConfig()
                    .getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // totalMem is in bytes, e.g. 3,887,000,000 / 1024³ ≈ 3.62.
            return String.format(Locale.US, "%.2f", info.totalMem / (1024f * 1024f * 1024f));
        } catch (Exception e) {
            return "0";
        }
    }

    /** The time zone offset from GMT in hours, e.g. 8 for Beijing. */
    public static int getTimezone() {
        // The raw offset ignores daylight saving, and integer division truncates: +5:30 gives 5,
        // and -3:30 gives -3.
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width in px for the current orientation.
        return dm.widthPixels;
    }

    /** The device description attached to crash reports. */
    public static Map<String, String> getDeviceInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        // This entry may be "0" when memory could not be read.
        info.put("total_memory", getTotalMemorySize());
        info.put("timezone", String.valueOf(getTimezone()));
        return info;
    }
}
