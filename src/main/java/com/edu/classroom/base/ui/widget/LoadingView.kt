package com.edu.classroom.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The small indeterminate spinner of classroom panels (rank lists, feedback problems).
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = true
    }

    /** Back to the start of the spin, before the view is taken away. */
    fun reset() {
        progress = 0
    }
}
