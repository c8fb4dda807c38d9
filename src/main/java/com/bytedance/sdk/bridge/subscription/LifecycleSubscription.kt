/*
 * Pairs a subscriber with an optional LifecycleOwner and a private active flag that starts true.
 */
package com.bytedance.sdk.bridge.subscription

import androidx.lifecycle.LifecycleOwner

class LifecycleSubscription(
    val subscriber: Any,
    private var active: Boolean = true,
    val lifecycleOwner: LifecycleOwner? = null
)
