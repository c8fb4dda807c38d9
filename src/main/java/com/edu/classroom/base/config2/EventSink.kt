/*
 * Receives a named event with optional parameters, defaulting to null.
 */
package com.edu.classroom.base.config2

import android.os.Bundle

interface EventSink {
    fun onEvent(event: String, bundle: Bundle? = null)
}
