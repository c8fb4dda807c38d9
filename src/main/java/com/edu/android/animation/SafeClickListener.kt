/*
 * Forwards a click to onSafeClick only when AppStateUtils.canClick() returns true; otherwise the
 * click is dropped with no other effect.
 */
package com.edu.android.animation

import android.view.View

/**
 * A click listener that passes a tap on only when the app-wide tap guard accepts it.
 */
abstract class SafeClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppStateUtils.canClick()) {
            onSafeClick(v)
        }
    }

    abstract fun onSafeClick(v: View)
}
