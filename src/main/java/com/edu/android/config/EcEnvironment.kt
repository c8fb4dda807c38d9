/*
 * Environment built only through its Builder, carrying the Application, that application's context
 * and an optional ConfigSource.
 */
package com.edu.android.config

import android.app.Application
import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EcEnvironment private constructor(builder: Builder) {
    /**
     * Taken from the application at construction, not from whatever context the caller holds.
     */
    val context: Context = builder.application.applicationContext
    /**
     * 初始化时传入的 Application。
     */
    val application: Application = builder.application
    /**
     * 可选的配置来源。
     */
    val provider: ConfigSource? = builder.provider

    /**
     * Builder 收集配置并构建 EcEnvironment。
     */
    class Builder(val application: Application) {
        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
        /**
         * Stays null unless it is set before build(); the environment reads it once, at
         * construction.
         */
        var provider: ConfigSource? = null

        fun build(): EcEnvironment {
            val result = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 3835)
            if (result.isSupported) {
                return result.result as EcEnvironment
            }
            return EcEnvironment(this)
        }
    }
}
