/*
 * Runs paired vertical slide animations for buzzer boards: slideIn moves a view up from one full
 * height below its place to its resting position, and slideOut moves it back down, each as a
 * single-step sequence that starts at once.
 */
package com.edu.classroom.vote.ui.buzzer

import android.view.View
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator

internal object BuzzerAnimations {

  @JvmStatic
  fun showView(view: View) {
    makeVisible(view)
  }

  @JvmStatic
  fun slideOutAnimated(view: View, callback: (() -> Unit)?) {
    slideOut(view, callback)
  }

  @JvmStatic
  private fun makeVisible(view: View) {
    view.visibility = View.VISIBLE
  }

  @JvmStatic
  fun slideIn(view: View, callback: (() -> Unit)? = null) {
    SequenceAnimators.createSequence {
      addAnimation {
        setTargets(listOf(view))
        setDuration(590)
        setInterpolator(OvershootInterpolator(1.94f))
        // [view.height, 0]
        animateTranslationY(*floatArrayOf(view.height.toFloat(), 0F))
        onEnd = callback
      }
    }.start()
  }

  @JvmStatic
  private fun slideOut(view: View, callback: (() -> Unit)?) {
    SequenceAnimators.createSequence {
      addAnimation {
        setTargets(listOf(view))
        setDuration(590)
        setInterpolator(OvershootInterpolator(1.94f))
        // [0, view.height]
        animateTranslationY(*floatArrayOf(0F, view.height.toFloat()))
        onEnd = callback
      }
    }.start()
  }
}
