package com.edu.classroom.stimulate.common.entity

/**
 * 激励的数据模型
 */
data class StimulateEntity(
    // 用户ID
    var uid: String?,
    // 激励内容
    val _stimulateContent: String?
)
