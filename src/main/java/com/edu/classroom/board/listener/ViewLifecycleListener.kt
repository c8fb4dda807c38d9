/*
 * Notified when an Android View is attached or detached.
 */
package com.edu.classroom.board.listener

import android.view.View

interface ViewLifecycleListener {
    fun onViewAttached(view: View)
    fun onViewDetached(view: View)
}
