package com.edu.classroom.doodle

/**
 * 上报回调
 */
interface ReportListener {

    /**
     * Receives a named report together with its duration as an integer.
     */
    fun onReport(name: String, duration: Int)
}
