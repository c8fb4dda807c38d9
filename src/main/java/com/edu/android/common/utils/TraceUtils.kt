/*
 * Forwards beginSection and endSection to TraceCompat only while tracingEnabled is true; each
 * begin must be paired with an end on the same thread.
 */
package com.edu.android.common.utils

import androidx.core.os.TraceCompat

object TraceUtils {
    private var tracingEnabled = false
     fun beginSection(sectionName: String) {
        if (tracingEnabled) {
            TraceCompat.beginSection(sectionName)
        }
    }

     fun endSection() {
        if (tracingEnabled) {
            TraceCompat.endSection()
        }
    }
}
