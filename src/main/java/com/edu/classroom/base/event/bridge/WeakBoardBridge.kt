/*
 * Offers the same classroom.close and classroom.pageLoad bridge methods as BoardBridge, as a
 * singleton that holds its listener only through a WeakReference. The listener object can
 * therefore still be garbage collected; after that the callbacks are skipped but the calls are
 * still answered.
 */
package com.edu.classroom.base.event.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.subscription.b_2
import com.bytedance.sdk.bridge.subscription.d
import java.lang.ref.WeakReference

object WeakBoardBridge {
    var pageListenerRef: WeakReference<PageLifecycleListener>? = null

    @BridgeMethod(a = "classroom.close", b = "public")
    fun close(@BridgeContext bridgeContext: d) {
        pageListenerRef?.get()?.onClose()
        bridgeContext.a(b_2.a.a())
    }

    @BridgeMethod(a = "classroom.pageLoad", b = "public")
    fun onPageVisible(@BridgeContext bridgeContext: d) {
        pageListenerRef?.get()?.onPageLoad()
        bridgeContext.a(b_2.a.a())
    }
}
