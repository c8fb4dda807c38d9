/*
 * Declares one callback, onRetry, for implementers to handle retry requests.
 */
package com.ec.android.sutdent.fragment

/**
 * 操作回调
 */
interface ActionCallback {
    fun onRetry()
}
