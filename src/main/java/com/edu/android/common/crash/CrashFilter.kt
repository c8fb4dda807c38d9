/*
 * Lets CrashHandler drop an uncaught exception when shouldIgnore returns true.
 */
package com.edu.android.common.crash

interface CrashFilter {
    fun shouldIgnore(thread: Thread?, exception: Throwable?): Boolean
}
