/*
 * A click handler function that takes the clicked view and ignores it.
 */
package com.ec.android.sutdent.viewitem

import android.view.View

object NoOpClickListener : (View) -> Unit {
    override fun invoke(view: View) {
        // No-op
    }
}
