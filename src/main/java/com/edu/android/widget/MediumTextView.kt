/*
 * A TextView given the default bold typeface on construction. @JvmOverloads generates its one-,
 * two- and three-argument constructors.
 */
package com.edu.android.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class MediumTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    init {
        this.typeface = Typeface.DEFAULT_BOLD
    }
}
