/*
 * Readiness contract: isReady reports whether the page has loaded, and reset clears that state.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego2

interface LegoLifecycle {

    /**
     * 获是否触发Lego2成功加载
     */
    fun isReady(): Boolean

    /**
     * 重置状态
     */
    fun reset()
}
