/*
 * No-op click listener that ignores every click delivered to it.
 */
package com.edu.classroom.signin.ui

import android.view.View

object EmptyClickListenerTwo : View.OnClickListener {
  override fun onClick(v: View?) {

  }
}
