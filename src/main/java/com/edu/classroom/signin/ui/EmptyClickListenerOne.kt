/*
 * Click listener whose onClick does nothing, used to replace an earlier click handler.
 */
package com.edu.classroom.signin.ui

import android.view.View

object EmptyClickListenerOne : View.OnClickListener {

  override fun onClick(v: View?) {
  }
}
