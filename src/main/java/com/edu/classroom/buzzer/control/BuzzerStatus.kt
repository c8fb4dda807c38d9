package com.edu.classroom.buzzer.control

/**
 * 抢答器显示状态
 */
enum class BuzzerStatus {
    /**
     * Declaration order fixes each ordinal, so reordering changes any ordinal-based mapping.
     */
    BuzzerIdle,// 闲置
    BuzzerOn,// 抢答开始
    BuzzerEnd,// 抢答结束
    BuzzerOff,// 抢答关闭
    Unspecified,
}
