package com.ec.android.sutdent.data

/**
 * Nothing here checks that benginTime is before endTime, or fixes their unit.
 */
data class PreAlertData(
    // 老师名字
    val teacherName: String,
    // 老师头像
    val avatarUrl: String,
    // 开始时间
    val benginTime: Long,
    // 结束时间
    val endTime: Long,
    // scheme
    val scheme: String
)
