/*
 * Text view that, in each constructor, centers its text and applies FontManager's DIN typeface.
 */
package com.edu.android.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.edu.android.common.font.FontManager

class DINFontTextView : androidx.appcompat.widget.AppCompatTextView {

    constructor(context: Context?) : super(context!!) {
        applyFont()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        applyFont()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        applyFont()
    }

    private fun applyFont() {
        // This is set after super has read the XML attributes, so a gravity given in the layout is
        // replaced.
        gravity = Gravity.CENTER

        typeface = FontManager.dinTypeface
    }
}
