package com.edu.classroom.vote.presenter

/**
 * 提交状态：
 * Committed -> 已提交
 * UnCommitted -> 未提交
 * Unspecified -> 未定义，主要是初始化状态
 */
enum class SubmitStatus {
    /**
     * Keep this order: the ordinal is logged with every published VoteInfo.
     */
    Committed,
    UnCommitted,
    Unspecified
}
