/*
 * Passes a new BrowserJsBridge and then a new AppInfoBridge to com.bytedance.sdk.bridge.e.a.a.
 */
package com.ec.android.student.browser.bridge

object BridgeRegistry {
    fun register() {
        com.bytedance.sdk.bridge.e.a.a(com.ec.android.student.browser.bridge.BrowserJsBridge())
        com.bytedance.sdk.bridge.e.a.a(com.ec.android.student.browser.bridge.AppInfoBridge())
    }
}
