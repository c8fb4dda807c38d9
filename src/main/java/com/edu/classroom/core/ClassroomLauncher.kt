/*
 * Offers a builder-style entry point: configure creates a ClassroomConfigBuilder for the
 * application, lets the caller's block set options on it, and passes the built config to
 * ClassroomInitializer.initialize, so a second configure throws that method's "Classroom has
 * inited" RuntimeException.
 */
package com.edu.classroom.core

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ClassroomLauncher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun configure(application: Application, block: ClassroomConfig.ClassroomConfigBuilder.() -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(application, block), null, changeQuickRedirect, true, 6457).isSupported) {
            return
        }
        val builder = ClassroomConfig.ClassroomConfigBuilder(application)
        block.invoke(builder)
        ClassroomInitializer.initialize(builder.build())
    }
}
