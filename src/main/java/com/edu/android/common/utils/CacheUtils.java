/*
 * Sums the size of the internal cache folder and, when present, the external one, adding file
 * lengths recursively. Clearing deletes each folder's contents depth-first. The Context comes from
 * EcConfig.getRequiredConfig() on every call.
 */
package com.edu.android.common.utils;

import android.content.Context;

import com.edu.android.config.EcConfig;

import java.io.File;

/**
 * The app's cache: its internal and external cache folders (downloaded pictures, PDFs, video
 * preload files). The settings screen shows its size and clears it.
 */
public class CacheUtils {

    /** Bytes held by the cache folders. */
    public static long getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return size;
    }

    /** Deletes everything inside the cache folders (the folders themselves stay). */
    public static void clearCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, and then only the
     * internal folder is counted or cleared.
     */
    private static File[] cacheDirs() {
        Context context = EcConfig.getRequiredConfig().getContext();
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    /**
     * A directory adds only the lengths of its files; a missing file or an unlistable directory
     * counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. Failed deletions are
     * ignored, so whatever cannot be removed stays while the rest is still tried.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
