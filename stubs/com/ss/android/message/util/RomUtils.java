/* Stand-in for ByteDance push's RomUtils (not served): tells vendor ROMs from their build properties. */
package com.ss.android.message.util;

import android.os.Build;

import java.lang.reflect.Method;

public class RomUtils {
    private static final String[][] ROM_PROPERTIES = {
            {"ro.miui.ui.version.name", "ro.miui.ui.version.code"},
            {"ro.build.version.emui", "ro.build.hw_emui_api_level"},
            {"ro.build.version.opporom", "ro.build.version.opporom"},
            {"ro.vivo.os.version", "ro.vivo.os.version"},
            {"ro.flyme.published", "ro.build.display.id"},
    };

    /** True on MIUI, EMUI, ColorOS, Funtouch or Flyme. */
    public static boolean isCustomRom() {
        for (String[] rom : ROM_PROPERTIES) {
            if (!isEmpty(get(rom[0]))) {
                return true;
            }
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("xiaomi") || manufacturer.contains("huawei") || manufacturer.contains("oppo")
                || manufacturer.contains("vivo") || manufacturer.contains("meizu");
    }

    /** True when the custom ROM also reports its version. */
    public static boolean isCustomRomVersion() {
        for (String[] rom : ROM_PROPERTIES) {
            if (!isEmpty(get(rom[0])) && !isEmpty(get(rom[1]))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String get(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable t) {
            return null;
        }
    }
}
