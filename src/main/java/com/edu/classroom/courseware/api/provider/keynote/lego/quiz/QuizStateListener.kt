package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

/**
 *  desc 移动端渲染的 webview 通过该接口将渲染状态回传给外层
 */
interface QuizStateListener {
    /**
     * 页面状态变化
     */
    fun onPageStatus(index: Int, status: String)

    /**
     * 提交结果
     */
    fun onAnswerSubmitted(isAutoSubmit: Boolean, isFinal: Boolean, userAnswers: String)

    /**
     * 跳转某一页
     */
    fun onPageIndex(index: Int)
}
