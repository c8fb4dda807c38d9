/*
 * Keeps the latest ToastListener weakly, so getListener returns null if none was set, it was
 * cleared, or it was garbage collected.
 */
package com.edu.classroom.courseware.api.events

import java.lang.ref.WeakReference

object ToastListenerHolder {
    private var listenerRef: WeakReference<ToastListener>? = null

    fun setListener(toast: ToastListener) {
        listenerRef = WeakReference(toast)
    }

    fun clearListener() {
        listenerRef?.clear()
    }

    fun getListener(): ToastListener? {
        return listenerRef?.get()
    }
}
