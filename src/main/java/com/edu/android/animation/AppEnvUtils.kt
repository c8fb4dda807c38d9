/*
 * Answers three questions from the platform: which process this is, whether the manifest marks the
 * app debuggable, and which channel is written into the packaged assets. The process name is
 * looked up once and cached for later calls.
 */
package com.edu.android.animation

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Process

/**
 * Facts about the running app: its process, whether it is a debuggable build and its channel.
 */
object AppEnvUtils {

    @Volatile
    private var processName: String? = null

    /** The main process is the one named after the package; sub-processes carry a ":suffix". */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        // When the name cannot be found, the process counts as the main one.
        val name = getProcessName(context) ?: return true
        return name == context.packageName
    }

    @JvmStatic
    fun getProcessName(context: Context): String? {
        // A null lookup is not remembered, so it is tried again on the next call.
        processName?.let { return it }
        var name: String? = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null
        if (name.isNullOrEmpty()) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // Before API 28 the process is found by matching this pid in the running-process list.
            name = am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        processName = name
        return name
    }

    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun isDebugMode(context: Context): Boolean = isDebuggable(context)

    /**
     * The channel the APK was built for, from assets app.properties, else "update". It is read in
     * attachBaseContext, before EcConfig (and so AppProperties) can be used.
     */
    @JvmStatic
    fun getChannelName(context: Context): String {
        val properties = java.util.Properties()
        try {
            context.assets.open("app.properties").use { properties.load(it) }
        } catch (e: java.io.IOException) {
            return "update"
        }
        return properties.getProperty("meta_umeng_channel").takeUnless { it.isNullOrEmpty() } ?: "update"
    }
}
