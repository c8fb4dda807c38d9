/*
 * An EditText that passes each cursor or selection change to an optional listener after the
 * superclass has handled it.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SelectionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatEditText(context, attrs, defStyleAttr) {
  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  interface OnSelectionChangeListener {
    fun onSelectionChanged(start: Int, end: Int)
  }

  /**
   * start and end are equal when there is only a cursor, for example (3, 3); with no listener set,
   * only the superclass handles the change.
   */
  override fun onSelectionChanged(start: Int, end: Int) {
    if (PatchProxy.proxy(arrayOf(Integer.valueOf(start), Integer.valueOf(end)), this,
            changeQuickRedirect, false, 8563).isSupported) {
      return
    }
    super.onSelectionChanged(start, end)
    onSelectionChangeListener?.onSelectionChanged(start, end)
  }

  var onSelectionChangeListener: OnSelectionChangeListener? = null
}
