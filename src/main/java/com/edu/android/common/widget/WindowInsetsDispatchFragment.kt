/*
 * FrameLayout that stores each window insets it receives, returns them with the system window
 * insets consumed, and requests a layout. On every later measure pass, it dispatches
 * InsetsUtils.replaceSystemInsets applied to the stored insets to each child, so children receive
 * the adjusted insets instead of the originals.
 */
package com.edu.android.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.edu.android.common.utils.InsetsUtils

class WindowInsetsDispatchFragment @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context!!, attrs, defStyleAttr) {
  private lateinit var lastInsets : WindowInsetsCompat

  init {
    ViewCompat.setOnApplyWindowInsetsListener(this, object : androidx.core.view.OnApplyWindowInsetsListener {
      override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        lastInsets = insets
        requestLayout()
        return insets.consumeSystemWindowInsets()
      }
    })
  }

  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Pass the last received insets on to every child.
    if (this::lastInsets.isInitialized) {
      for (i in 0 until childCount) {
        val childView = getChildAt(i)
        ViewCompat.dispatchApplyWindowInsets(childView, InsetsUtils.replaceSystemInsets(lastInsets))
      }
    }
  }
}
