/*
 * Sets up the JS bridge in a fixed order: the shared bridge configuration, then the
 * application-level permission filter, the BridgeAuthHandler, the permission center, and finally
 * registration of GlobalJsBridgeModule for global events. The whole body can be replaced by the
 * patch redirect.
 */
package com.edu.classroom.base.event

import com.bytedance.sdk.bridge.js.auth.i
import com.edu.classroom.base.event.bridge.GlobalJsBridgeModule
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * JsBridge初始化
 */
object BridgeInitializer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Performs every step on each call; nothing here records that the bridge is already set up.
     */
    fun initBridge() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                5523
            ).isSupported
        ) {
            return
        }
        // 公共 bridge 初始化
        com.bytedance.sdk.bridge.e.a.a(
            com.bytedance.sdk.bridge.b_2.a_2()
                .a(false)
                // jsbridge 访问凭证
                .a("nativeapp")
                .b(false)
                .a()
        )
        com.bytedance.sdk.bridge.js.b.a_2.a.a(true)
        // 添加应用层权限管控过滤器
        com.bytedance.sdk.bridge.js.b.a_2.a.a().add(com.bytedance.sdk.bridge.js.auth.d.a)
        // 初始化鉴权处理器
        com.bytedance.sdk.bridge.js.auth.c_2.a.a(BridgeAuthHandler())
        // 初始化全局唯一权限认定中心调度器
        com.bytedance.sdk.bridge.js.b_2.a.a(com.bytedance.sdk.bridge.js.auth.e.a().a(i.a()))
        // 初始化全局事件
        com.bytedance.sdk.bridge.js.b_2.a.a(GlobalJsBridgeModule)
    }
}
