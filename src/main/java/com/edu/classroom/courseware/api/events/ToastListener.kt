/*
 * Callback that receives a toast text string to show.
 */
package com.edu.classroom.courseware.api.events

interface ToastListener {
    fun showToast(toast: String)
}
