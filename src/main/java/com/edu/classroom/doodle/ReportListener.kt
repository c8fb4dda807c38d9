package com.edu.classroom.doodle

/**
 * 上报回调
 */
interface ReportListener {

    /**
     * Receives the operator's nickname and identity color.
     */
    fun onReport(nickName: String, identityColor: Int)
}
