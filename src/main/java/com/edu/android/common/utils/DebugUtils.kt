/*
 * Decides once per process whether this counts as a debug build and caches the answer in
 * cachedDebug for every later read of isDebug. It is true when the app channel is "local" or when
 * an edu.flag file exists in the app's external cache directory.
 */
package com.edu.android.common.utils

import android.os.Environment
import com.edu.android.config.EcConfig
import com.edu.android.common.appinfo.AppProperties
import java.io.File

/**
 * Utilities for debug.
 */
object DebugUtils {
    private var cachedDebug: Boolean? = null
    val isDebug: Boolean
        get() = isDebugCached()!!

    private fun isDebugCached(): Boolean? {
        if (cachedDebug != null) {
            return cachedDebug
        }
        // Because || short-circuits, the flag file is checked only when the channel is not local.
        cachedDebug = isLocalEnv || hasDebugFlagFile()
        return cachedDebug
    }

    /**
     * 如果有本地 channel 就是测试包
     */
    private val isLocalEnv: Boolean
        private get() {
            val properties: AppProperties = AppProperties.getInstance()
            return "local" == properties.channel
        }

    /**
     * 如果手机有 edu.flag 文件，作为保底，认为是测试包
     */
    private fun hasDebugFlagFile(): Boolean {
        return try {
            val packageName: String =
                EcConfig.instance.application.getPackageName()
            val rootDirPath: String =
                (Environment.getExternalStorageDirectory().getPath()
                        + "/Android/data/" + packageName + "/cache/")
            File(rootDirPath + "edu.flag").exists()
        } catch (ignored: Exception) {
            false
        }
    }
}
