/*
 * Gives a folder for the app's working files, preferring getExternalFilesDir and falling back to
 * getFilesDir when external storage is unavailable. It calls mkdirs on every call without checking
 * the result.
 */
package com.edu.android.common.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own working folders (pictures taken or cropped for the profile and feedback), on
 * external app storage when present, else internal.
 */
public class AppDirs {

    /** The app's working folder, made when absent. */
    public static File getDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        base.mkdirs();
        return base;
    }

    /** A named folder inside the working folder, made when absent. */
    public static File getDir(Context context, String name) {
        File dir = new File(getDir(context), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Same folder as getDir(context, name).
     */
    public static File getSubDir(Context context, String name) {
        return getDir(context, name);
    }
}
