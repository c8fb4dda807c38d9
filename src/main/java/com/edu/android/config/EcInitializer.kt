/*
 * Builds an EcEnvironment from the Application with no provider and passes it to
 * EcConfig.initialize.
 */
package com.edu.android.config

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 完成一次性的配置初始化。
 */
class EcInitializer {
    companion object Installer {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * 根据 Application 构建配置容器并完成初始化。
         */
        @JvmStatic
        fun install(context: Application) {
            if (PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, 3837).isSupported) {
                return
            }
            val environment = EcEnvironment.Builder(context)
                .build()
            // A second install throws from EcConfig.initialize, so this must run exactly once,
            // before anything calls getConfigOrThrow.
            EcConfig.initialize(environment)
        }
    }
}
