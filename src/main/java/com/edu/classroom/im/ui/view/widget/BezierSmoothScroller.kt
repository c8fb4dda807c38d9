/*
 * Scrolls a RecyclerView smoothly, keeping LinearSmoothScroller's distance calculations but
 * replacing the timing of each step with a fixed 300 ms duration and one cubic Bezier curve. Steps
 * taken while the target is still off screen and the final step, once the target view is laid out,
 * are rewritten the same way after the superclass has filled in the action.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BezierSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
  private val interpolator: Interpolator

  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
    if ( PatchProxy.proxy(arrayOf(targetView, state, action), this, changeQuickRedirect, false, 8561).isSupported) {
      return
    }
    super.onTargetFound(targetView, state, action)
    Logger.d("BezierSmoothScroller", "onTargetFound action duration:" + action.duration + " interpolator:" + action.interpolator)
    // Overwriting after super keeps the computed distance but replaces the default decelerating
    // interpolator and the distance-based duration.
    action.interpolator = interpolator
    action.duration = 300
  }

  override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action) {
    if (PatchProxy.proxy(arrayOf(action), this, changeQuickRedirect, false, 8562).isSupported) {
      return
    }
    super.updateActionForInterimTarget(action)
    Logger.d("BezierSmoothScroller", "updateActionForInterimTarget action duration:" + action.duration + " interpolator:" + action.interpolator)
    // Interim steps get the same curve and duration, so a long scroll toward an off-screen target
    // runs as a series of 300 ms segments.
    action.interpolator = interpolator
    action.duration = 300
  }

  init {
    interpolator = CubicBezierInterpolator(0.32f, 0.94f, 0.6f, 1.0f)
  }
}
