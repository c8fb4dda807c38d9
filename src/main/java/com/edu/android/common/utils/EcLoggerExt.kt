package com.edu.android.common.utils

/** Logs event at error level (short form of EcLogger.error). */
fun EcLogger.e(event: String, tr: Throwable? = null) = error(event, tr)

/** Logs event at warning level (short form of EcLogger.warn). */
fun EcLogger.w(event: String) = warn(event)
