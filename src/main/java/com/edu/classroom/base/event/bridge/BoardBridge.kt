/*
 * Bridge methods through which the web page reports load and close: each one notifies pageListener
 * if one is set, then answers through bridgeContext.a.
 */
package com.edu.classroom.base.event.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.subscription.b_2
import com.bytedance.sdk.bridge.subscription.d

class BoardBridge {
    /**
     * Null by default; the calls are still answered when no listener is set.
     */
    var pageListener: PageLifecycleListener? = null

    @BridgeMethod(a = "classroom.close", b = "public")
    fun close(@BridgeContext bridgeContext: d) {
        pageListener?.onClose()
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "classroom.pageLoad", b = "public")
    fun pageLoad(@BridgeContext bridgeContext: d) {
        pageListener?.onPageLoad()
        bridgeContext.a(b_2.a.a())
    }

    companion object
}
