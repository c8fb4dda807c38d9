/*
 * A LinearLayoutManager, vertical and not reversed by default, whose smoothScrollToPosition hands
 * the scroll to BezierSmoothScroller, so programmatic smooth scrolls use its eased 300 ms steps
 * instead of the default scroller.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BezierScrollLinearLayoutManager @JvmOverloads
constructor(context: Context?, orientation: Int = LinearLayoutManager.VERTICAL, reverseLayout: Boolean = false):
LinearLayoutManager(context, orientation, reverseLayout) {
  override fun smoothScrollToPosition(
    recyclerView: RecyclerView, state: RecyclerView.State?, position: Int
  ) {
    if (PatchProxy.proxy(arrayOf(recyclerView, state, position), this, changeQuickRedirect, false, 8560)
      .isSupported) {
      return
    }
    // A new scroller is built for each call, and targetPosition is set before startSmoothScroll so
    // the scroll knows which position to seek.
    val bezierSmoothScroller = BezierSmoothScroller(recyclerView.context)
    bezierSmoothScroller.targetPosition = position
    startSmoothScroll(bezierSmoothScroller)
  }

  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
