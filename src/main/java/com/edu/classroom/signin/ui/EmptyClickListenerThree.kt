/*
 * Click listener with an empty onClick, so a tap triggers no action.
 */
package com.edu.classroom.signin.ui

import android.view.View

object EmptyClickListenerThree : View.OnClickListener {

  override fun onClick(v: View?) {
  }
}
