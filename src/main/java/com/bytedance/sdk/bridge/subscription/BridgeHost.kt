/*
 * Lets methods send results and reach the current Activity, which may be null.
 */
package com.bytedance.sdk.bridge.subscription

import android.app.Activity

interface BridgeHost {
    /**
     * 发送事件或回调
     */
    fun sendResult(result: BridgeResult)

    /**
     * 获取当前Activity上下文
     */
    fun getActivity(): Activity?
}
