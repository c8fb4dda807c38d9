/*
 * Stacks countdown boards along the bottom edge of a RelativeLayout, one per second, at random
 * horizontal offsets. addBuzzers posts each board, which is inflated hidden and handed to
 * animateRemoval; that schedules its slide-in after i seconds, then its slide-out and removal one
 * second later. A cancellable end callback fires after count seconds, and clearBuzzers drops it
 * together with all boards.
 */
package com.edu.classroom.vote.ui.buzzer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.edu.android.daliketang.R
import kotlin.random.Random
import org.jetbrains.anko.dip

internal class BuzzerLayout(context: Context?) : RelativeLayout(context) {

  companion object {
    private val bgLayoutResIds = arrayListOf(
      R.layout.counting_board_one,
      R.layout.counting_board_one,
      R.layout.counting_board_two,
      R.layout.counting_board_three
    )

    @JvmStatic
    private fun inflateChild(layout: BuzzerLayout, num: Int): View {
      return layout.createChild(num)
    }

    @JvmStatic
    private fun getRandom(layout: BuzzerLayout): Random {
      return layout.random
    }

    @JvmStatic
    private fun scheduleRemoval(layout: BuzzerLayout, view: View, delay: Long) {
      layout.animateRemoval(view, delay)
    }
  }

  private val random = Random(System.currentTimeMillis())
  private var countdownEnd: Runnable? = null

  private fun createChild(num: Int): View {
    // Out-of-range numbers fall back to index 0; with count 5 the first board has num 5, past the
    // four entries, so it gets the first layout.
    val index =
      if (num >= bgLayoutResIds.size) {
        0
      } else {
        if (num < 0) 0 else num
      }
    return LayoutInflater.from(context).inflate(bgLayoutResIds[index], this, false)
  }

  /**
   * Shows one board per second; callback runs after count seconds.
   */
  fun addBuzzers(count: Int, callback: (() -> Unit)?) {
    for (i in 0 until count) {
      val num = count - i
      val index = i
      post {
        val view = inflateChild(this, num)
        addView(view)
        val layoutParams = (view.layoutParams as? RelativeLayout.LayoutParams) ?: RelativeLayout.LayoutParams(-2, -2)
        layoutParams.addRule(12)
        // nextInt needs an upper bound above zero, so a layout narrower than 161dp pins boards to
        // the left edge.
        val maxLeft = width - view.context.dip(161.0f)
        layoutParams.bottomMargin = -view.context.dip(28.0f)
        if (maxLeft > 0) {
          layoutParams.leftMargin = getRandom(this).nextInt(0, maxLeft)
        } else {
          layoutParams.leftMargin = 0
        }
        view.layoutParams = layoutParams
        checkView(view, num)
        // Stays hidden until SlideDownRunnable shows it; with count 3, boards 3, 2 and 1 slide in
        // at 0, 1000 and 2000 ms.
        view.visibility = View.INVISIBLE
        scheduleRemoval(this, view, index * 1000L)
      }
    }
    // Kept in a field so clearBuzzers can cancel this exact runnable.
    countdownEnd = CallbackRunnable(callback)
    postDelayed(countdownEnd, count * 1000L)
  }

  private fun animateRemoval(view: View, delay: Long) {
    postDelayed(SlideDownRunnable(view), delay)
    postDelayed({
      BuzzerAnimations.slideOutAnimated(view) {
        removeView(view)
      }
    }, (delay + 1000))
  }

  fun clearBuzzers() {
    // A round cleared during its countdown never reaches the countdown's end.
    removeCallbacks(countdownEnd)
    removeAllViews()
  }

  fun checkView(view: View, num: Int) {

  }

  private class CallbackRunnable(private val callback: (() -> Unit)?) : Runnable {
    override fun run() {
      callback?.invoke()
    }
  }

  private class SlideDownRunnable(private val view: View) : Runnable {
    override fun run() {
      view.translationY = view.height.toFloat()
      BuzzerAnimations.showView(view)
      BuzzerAnimations.slideIn(view)
    }
  }
}
