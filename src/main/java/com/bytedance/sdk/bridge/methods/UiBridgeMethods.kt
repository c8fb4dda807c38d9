/*
 * Declares abstract UI and login methods for a subclass to implement, each named by @BridgeMethod,
 * with arguments bound by @BridgeParam keys and a BridgeHost context.
 */
package com.bytedance.sdk.bridge.methods

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.subscription.BridgeHost
import com.bytedance.sdk.bridge.subscription.BridgeResult

import org.json.JSONException
import org.json.JSONObject

abstract class UiBridgeMethods {
    /**
     * Only text is marked required. The params argument is nullable here, while
     * setClipboardDataBridge in AppBridgeMethods takes the same key as non-null.
     */
    @BridgeMethod("toast")
    abstract fun toast(
        @BridgeContext host: BridgeHost,
        @BridgeParam(value = "text", required = true) text: String,
        @BridgeParam("icon_type") iconType: String,
        @BridgeParam("__all_params__") params: JSONObject?
    )

    @BridgeMethod("alert")
    @Throws(JSONException::class)
    abstract fun alert(
        @BridgeContext host: BridgeHost,
        @BridgeParam("title") title: String,
        @BridgeParam("message") message: String,
        @BridgeParam("confirm_text") confirmText: String,
        @BridgeParam("cancel_text") cancelText: String,
        @BridgeParam("__all_params__") params: JSONObject?
    )
    /**
     * Named "checkLoginSatus" with sync "SYNC". Unlike login, which only takes a host, it returns
     * its BridgeResult directly.
     */
    @BridgeMethod(value = "checkLoginSatus", sync = "SYNC")
    abstract fun checkLoginSatusSync(
        @BridgeContext host: BridgeHost,
    ): BridgeResult
    @BridgeMethod("login")
    abstract fun login(
        @BridgeContext host: BridgeHost,
    )

}
