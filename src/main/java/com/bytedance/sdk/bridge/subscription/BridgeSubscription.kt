/*
 * Holds a subscriber, its BridgeMethodInfo, a mutable active flag that defaults to true, and an
 * optional LifecycleOwner.
 */
package com.bytedance.sdk.bridge.subscription

import androidx.lifecycle.LifecycleOwner

import com.bytedance.sdk.bridge.BridgeMethodInfo

class BridgeSubscription(
    val subscriber: Any,
    val methodInfo: BridgeMethodInfo,
    var isActive: Boolean = true,
    val lifecycleOwner: LifecycleOwner? = null
)
