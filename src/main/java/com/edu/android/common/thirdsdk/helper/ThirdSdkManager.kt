/*
 * Sets up a push SDK and passes its callbacks back into the app. init wraps initPush so that an
 * exception during setup is logged and not thrown. initPush copies values from the app-info object
 * onto a host object and builds a configuration that includes PushClickHandler and
 * PushEventReporter. It then passes that configuration to b_2.a(). startPush later passes the
 * server device ID, install ID and client ID read from AppLog to the same b_2.a() entry point.
 */
package com.edu.android.common.thirdsdk.helper

import android.app.Application
import android.content.Context
import android.net.Uri
import com.bytedance.common.utility.Logger
import com.bytedance.push.interfaze.c_2
import com.bytedance.push.interfaze.j
import com.bytedance.router.g_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.applog.AppLog
import org.json.JSONObject

/**
 * Each method here first asks PatchProxy and returns early when it reports the call as supported.
 */
object PushHelper {

    fun startPush() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 1495).isSupported) {
            return
        }
        // These values are read at call time, so they reflect whatever AppLog holds when startPush
        // runs.
        val serverDeviceID = AppLog.getServerDeviceId()
        val installId = AppLog.getInstallId()
        val appID = AppLog.getClientId()
        Logger.d("ThirdSdkManager", "push start")
        com.bytedance.push.b_2.a().a(serverDeviceID, installId, appID)
    }

    fun init(application: Application, appContext: com.ss.android.common.a_2) {
        if (PatchProxy.proxy(arrayOf(application, appContext), this, patchRedirect, false, 1496).isSupported) {
            return
        }
        // Catching Exception keeps a failed push setup from reaching the caller. The failure is
        // only logged and printed, so the caller gets no signal that setup failed.
        try {
            initPush(application, appContext)
        } catch (e: Exception) {
            Logger.d("ThirdSdkManager", "push init fail")
            e.printStackTrace()
        }
    }

    private fun initPush(context: Application, appInfo: com.ss.android.common.a_2) {
        if (PatchProxy.proxy(arrayOf(context, appInfo), this, patchRedirect, false, 1497).isSupported) {
            return
        }
        Logger.d("ThirdSdkManager", "push init start")
        // Values are copied from appInfo onto host one at a time, and host must be complete before
        // the builder below receives it.
        val host = com.bytedance.push.a_2()
        host.a(appInfo.m())
        host.c(appInfo.b())
        host.b(appInfo.f())
        host.c(appInfo.j())
        host.b(appInfo.g())
        host.a(appInfo.c())
        // The builder chain is closed by the final a(). PushClickHandler is one shared object,
        // while a new PushEventReporter is created on each initPush call.
        val config = com.bytedance.push.c_2.a_2(context, host).
                a(false)
                .b(false)
                .b("https://push.example")
                .a(com.ss.android.common.util.g.c(context))
                .a(PushClickHandler)
                .a(PushEventReporter())
                .a(com.ss.android.newmedia.redbadge.g())
                .a()
        com.bytedance.push.b_2.a().a(config)
        Logger.d("ThirdSdkManager", "push init end")
    }

    class PushEventReporter : c_2 {
        /**
         * Passes the event name and params through unchanged to com.ss.android.common.c.a_2.a.
         */
        override fun a(eventName: String?, params: JSONObject?) {
            if (PatchProxy.proxy(arrayOf(eventName, params), this, patchRedirect, false, 1499).isSupported) {
                return
            }
            com.ss.android.common.c.a_2.a(eventName, params)
        }

        /**
         * Passes every argument, in the same order, to AppLog.onEvent.
         */
        override fun a(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, extraJson: JSONObject?) {
            if (PatchProxy.proxy(arrayOf(context, category, tag, label, value, extValue, extraJson), this, patchRedirect, false, 1500).isSupported) {
                return
            }
            AppLog.onEvent(context, category, tag, label, value, extValue, extraJson)
        }

        companion object {
            @JvmStatic
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    object PushClickHandler : j {
        override fun a(ctx: Context, type: Int, msgID: Long, openUrl: Uri?, extra: String?): JSONObject? {
            // Unlike the void methods, this one returns the patched result as a nullable
            // JSONObject when PatchProxy handles the call.
            val result = PatchProxy.proxy(arrayOf(ctx, type, msgID, openUrl, extra), this, patchRedirect, false, 1498)
            return if (result.isSupported) {
                result.result as JSONObject?
            } else {
                // With a null openUrl nothing happens. Otherwise the URL string goes to g_2.a with
                // four extras; for example type 2 and msgID 7 give ec_msg_id 7, ec_type 2,
                // ec_from_notification true and ec_extra. Either way the method returns null.
                openUrl?.let {
                    g_2.a(ctx, openUrl.toString())
                            .a("ec_msg_id", msgID)
                            .a("ec_type", type)
                            .a("ec_from_notification", true)
                            .a("ec_extra", extra)
                            .a()
                }
                null
            }
        }

        @JvmStatic
        var patchRedirect: ChangeQuickRedirect? = null
    }

    @JvmStatic
    var patchRedirect: ChangeQuickRedirect? = null
}
