/*
 * Toggles a view between VISIBLE and GONE, where GONE also drops it from layout, through public
 * static wrappers over private setters.
 */
package com.edu.classroom.vote.ui.buzzer

import android.view.View

internal object BuzzerViews {

  @JvmStatic
  fun hideView(view: View) {
    setGone(view)
  }

  @JvmStatic
  fun showView(view: View) {
    setVisible(view)
  }

  @JvmStatic
  private fun setVisible(view: View) {
    view.visibility = View.VISIBLE
  }

  @JvmStatic
  private fun setGone(view: View) {
    view.visibility = View.GONE
  }
}
