package com.edu.android.common.click

import android.view.View
import com.edu.android.animation.AppStateUtils

/**
 * 点击监听器，应用状态检查通过时才执行点击回调
 */
class DebouncedClickListener(
    private val onClickMethod: (View) -> Unit,
    private val intervalMillis: Long
) : View.OnClickListener {

    private var canClick = true
    private val resetRunnable = Runnable {
        canClick = true
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // A click with a null view, while the app is not active, or within the interval after an
        // accepted one, is dropped and not retried later.
        if (!AppStateUtils.isAppActive() || !canClick) {
            return
        }
        canClick = false
        v.postDelayed(resetRunnable, intervalMillis)
        onClickMethod(v)
    }
}
