/*
 * Registers the application with the wschannel library during ClassroomInitializer.initialize,
 * before ChannelService is set up. The third call passes DispatchHub to that library along with
 * the application.
 */
package com.edu.classroom.core

import android.app.Application
import com.edu.classroom.channel.dispatch2.DispatchHub
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object WsChannelInitializer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun initWsChannel(app: Application) {
        if (PatchProxy.proxy(arrayOf<Any>(app), this, changeQuickRedirect, false, 6579).isSupported) {
            return
        }
        com.bytedance.common.wschannel.c_2.a(app, true)
        com.bytedance.common.wschannel.c_2.b(app, true)
        com.bytedance.common.wschannel.c_2.a(app, DispatchHub)
    }
}
