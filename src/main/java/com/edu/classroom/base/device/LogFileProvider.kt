/*
 * Resolves the classroom_log folder under app files or app cache, creating it on each call, and
 * names classroom.log inside it.
 */
package com.edu.classroom.base.device

import android.content.Context
import java.io.File

/**
 * Where the classroom keeps its files: the log folder (logs of the SDKs and the feedback upload)
 * and, under the app cache when asked, folders of downloaded material such as courseware pages.
 */
object LogFileProvider {

    private const val LOG_DIR = "classroom_log"
    private const val LOG_FILE = "classroom.log"

    /** The folder, created when missing; in the cache when inCache, else in the app files. */
    @JvmStatic
    @JvmOverloads
    fun getLogDir(context: Context, inCache: Boolean = false): File {
        // The cache and files roots hold separate folders with the same name; getLogFile always
        // uses the one under files.
        val root = if (inCache) context.cacheDir else context.filesDir
        return File(root, LOG_DIR).apply { mkdirs() }
    }

    /** The classroom log file in the log folder. */
    @JvmStatic
    fun getLogFile(context: Context): File = File(getLogDir(context), LOG_FILE)
}
