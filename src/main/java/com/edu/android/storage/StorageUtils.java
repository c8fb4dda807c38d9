/*
 * Picks a directory for files or cache, trying the external app directory only when asked and
 * falling back to internal storage, and makes sure the directory exists.
 */
package com.edu.android.storage;

import android.content.Context;

import java.io.File;

/**
 * Where downloads and caches go: external app storage when preferred and present, else internal
 * storage. The one StorageUtils of the app.
 */
public class StorageUtils {

    public static File getStorageDir(Context context, boolean preferExternal) {
        // getExternalFilesDir returns null when external storage is not available, which also
        // falls back to internal storage.
        File dir = preferExternal ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static File getCacheDir(Context context, boolean preferExternal) {
        File dir = preferExternal ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
