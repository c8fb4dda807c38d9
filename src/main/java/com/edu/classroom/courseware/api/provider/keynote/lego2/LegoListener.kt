/*
 * Receives the events that LegoJsBridgeModule forwards from page JavaScript, with one callback for
 * each of its bridge methods.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego2

interface LegoListener {
    fun onPageSwipe(pageIndex: Int, status: String)

    /**
     * LegoJsBridgeModule always passes null for answers.
     */
    fun onChangeChoseAnswers(pageIndex: Int, pageId: String, type: String, answers: List<Any>?)


    fun onSync(type: String, data: String)

    /**
     * jsbridge运行失败
     */
    fun onFailure(code: String, message: String, jsStack: String)

    fun onMediaStatus(url: String, vid: String, nodeId: String, status: String)

    fun onDataLoad(dataUrl: String, status: String)

    fun onJsLog(level: String, tag: String, message: String)

    fun onClose()

    fun onPageLoad()
}
