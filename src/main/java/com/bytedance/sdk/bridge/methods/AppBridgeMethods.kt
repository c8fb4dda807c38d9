/*
 * Declares abstract app-level methods for a subclass to implement. Each is named by @BridgeMethod,
 * takes its arguments from @BridgeParam keys, and gets the BridgeHost through @BridgeContext,
 * which can carry a result back through sendResult.
 */
package com.bytedance.sdk.bridge.methods

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.subscription.BridgeHost
import com.bytedance.sdk.bridge.subscription.BridgeResult

import org.json.JSONException
import org.json.JSONObject

abstract class AppBridgeMethods {

    @BridgeMethod(value = "setClipboardData")
    @Throws(JSONException::class)
    abstract fun setClipboardDataBridge(
        @BridgeContext host: BridgeHost,
        @BridgeParam("content") content: String,
        @BridgeParam("__all_params__") params: JSONObject
    )

    /**
     * Marked sync "SYNC" and privilege "public". It takes no host, so its only outcome is the
     * returned BridgeResult.
     */
    @BridgeMethod(value = "getAppInfo", sync = "SYNC", privilege = "public")
    abstract fun getAppInfo(): BridgeResult

    @BridgeMethod(value = "checkAppInstalled")
    abstract fun checkAppInstalled(
        @BridgeContext host: BridgeHost,
        @BridgeParam("pkg_name") pkgName: String,
        @BridgeParam("open_url") openUrl: String,
    )
}
