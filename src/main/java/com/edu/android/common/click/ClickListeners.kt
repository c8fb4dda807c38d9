/*
 * Wraps onClick in a DebouncedClickListener whose lockout after each accepted click is interval
 * ms, 500 by default.
 */
package com.edu.android.common.click

import android.view.View

/**
 * 点击监听器生成
 */
fun createClickListener(
    interval: Long = 500L,
    onClick: (View) -> Unit
): DebouncedClickListener {
    return DebouncedClickListener(onClick, interval)
}
