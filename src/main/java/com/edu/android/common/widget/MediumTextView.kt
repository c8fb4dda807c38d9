/*
 * Plain TextView drawn with fake-bold paint to look medium weight without loading a separate font.
 */
package com.edu.android.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MediumTextView @JvmOverloads constructor(
  context: Context?,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

  init {
    paint.isFakeBoldText = true
  }
}
