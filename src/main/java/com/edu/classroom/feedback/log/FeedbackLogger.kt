/*
 * Singleton logger that passes "feedback" to BaseLogger.
 */
package com.edu.classroom.feedback.log

import com.edu.classroom.base.log.BaseLogger

object FeedbackLogger : BaseLogger("feedback")
