/*
 * A callback that reports a named view being exposed, together with its BoardViewListener.
 */
package com.edu.classroom.board

import android.view.View
import com.edu.classroom.board.listener.BoardViewListener

interface ViewExposureListener {

    fun onViewExposed(name: String, view: View, listener: BoardViewListener)
}
