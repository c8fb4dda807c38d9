/*
 * Supplies the bridge SDK with its eager and lazy configuration, runs the one-time setup of the
 * JavaScript bridge, and logs reported errors. Every method first asks PatchProxy whether to
 * divert the call. If the result is supported, the method returns the proxy's result or returns
 * early, and its own body never runs. initBridgeSDK is guarded by isInit, so registration, auth
 * setup and handler installation run at most once per instance.
 */
package com.ec.android.student.browser.bridge

import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.b_2
import com.bytedance.sdk.bridge.d_2
import com.bytedance.sdk.bridge.js.auth.i
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.common.applog.TeaAgent

class BridgeServiceImpl : BridgeService {

    private val TAG = "BridgeServiceImpl"
    /**
     * Set before any setup step runs, so a repeated initBridgeSDK call logs only the first debug
     * line and then returns.
     */
    private var isInit: Boolean = false

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 是否忽略 JSB 命名空间
     */
    var ignoreNameSpace = true

    override fun initBridgeConfig(): b_2 {
        // changeQuickRedirect lives in the companion object, so every instance shares it, and each
        // method passes its own distinct integer.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 89)
        if (result.isSupported) {
            return result.result as b_2
        }
        // Built fresh on each call, with ignoreNameSpace read at that moment, so changing the flag
        // affects only later calls.
        return b_2.a_2()
            .a(Logger.debug())
            .a("nativeapp")
            .b(ignoreNameSpace)
            .a()
    }

    override fun initBridgeLazyConfig(): d_2 {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 90)
        if (result.isSupported) {
            return result.result as d_2
        }

        // The device and install identifiers are read from DeviceInfoProvider and TeaAgent each
        // time this runs and are not cached here.
        return d_2.a_2()
            .a(
                DeviceInfoProvider.getInstance(BaseApplication.getInstance()).h()
            )
            .a(
                TeaAgent.getInstallId()
            )
            .b(TeaAgent.getServerDeviceId())
            .a(true)
            .c("YOUR_PRODUCT_LINE_ID")
            .a()
    }

    override fun initBridgeSDK() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 91).isSupported) {
            return
        }
        Logger.d(TAG, "initBridgeSDK")
        if (isInit) {
            return
        }
        isInit = true
        Logger.d(TAG, "initBridgeSDK2")

        // Registration happens before the auth and handler setup below.
        BridgeRegistry.register()

        com.bytedance.sdk.bridge.js.b.a_2.a.a(true)

        // 设置鉴权实现类
        com.bytedance.sdk.bridge.js.auth.c_2.a.a(TrustedDomainAuth())
        com.bytedance.sdk.bridge.js.b.a_2.a.a().add(com.bytedance.sdk.bridge.js.auth.d.a)

        val handler = com.bytedance.sdk.bridge.js.auth.e.a()
            .a(ResultCallback())
            .a(i.a())

        // The built handler is cast before it is passed, so a handler of another type throws
        // ClassCastException here.
        com.bytedance.sdk.bridge.js.b_2.a.a(handler as com.bytedance.sdk.bridge.j)

    }

    override fun reportErrorInfo(tag: String, msg: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(tag, msg),
                this,
                changeQuickRedirect,
                false,
                92
            ).isSupported
        ) {
            return
        }
        // Both tag and msg come from the caller, and this class's own TAG is not used.
        Logger.e(tag, msg)
    }

}
