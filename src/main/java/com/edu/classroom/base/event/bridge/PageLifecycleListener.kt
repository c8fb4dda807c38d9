/*
 * Callbacks that the board bridges invoke when the web page reports load or close.
 */
package com.edu.classroom.base.event.bridge

interface PageLifecycleListener {
    fun onPageLoad()

    fun onClose()
}
