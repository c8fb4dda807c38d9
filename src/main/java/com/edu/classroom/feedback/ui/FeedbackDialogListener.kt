/*
 * Declares a single callback, onDialogShown, that receives an AbsFeedbackDialog.
 */
package com.edu.classroom.feedback.ui

/**
 * 反馈窗口的监听器
 */
interface FeedbackDialogListener {
    fun onDialogShown(dialog: AbsFeedbackDialog)
}
