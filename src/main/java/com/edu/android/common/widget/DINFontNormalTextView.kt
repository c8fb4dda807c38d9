/*
 * Text view that applies FontManager's shared DIN typeface in every constructor; the nullable
 * context is force-unwrapped, so a null context throws.
 */
package com.edu.android.common.widget

import android.content.Context
import android.util.AttributeSet
import com.edu.android.common.font.FontManager

class DINFontNormalTextView : androidx.appcompat.widget.AppCompatTextView {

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
    typeface = FontManager.dinTypeface
  }
}
