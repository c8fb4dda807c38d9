/*
 * Small static file helpers: a streamed copy that reports success as a boolean, a mount check for
 * external storage, and a size formatter that steps through units of 1024.
 */
package com.edu.android.animation;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers: copying a file, whether external storage can be written, and byte counts as
 * readable text.
 */
public class FileCopier {

    /** Copies src to dst (made, with its folder, when absent); false when it could not. */
    public static boolean copy(String src, String dst) {
        if (src == null || dst == null) {
            return false;
        }
        File target = new File(dst);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, opening dst throws
            // and copy returns false.
            parent.mkdirs();
        }
        // An existing dst is truncated. Both streams close on every path, and a failure midway can
        // leave dst partly written.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** e.g. 0 -> "0B", 1536 -> "1.50KB", 5242880 -> "5.00MB". */
    public static String formatSize(double bytes) {
        if (bytes < 1024) {
            return String.format(Locale.US, "%.0fB", Math.max(bytes, 0));
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024;
        int unit = 0;
        // The loop stops at TB, so 2^50 bytes prints 1024.00TB. Rounding happens after the loop,
        // so 1048575 bytes prints 1024.00KB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static String formatSize(long bytes) {
        return formatSize((double) bytes);
    }
}
