package com.edu.classroom.doodle

/**
 * 涂鸦事件回调
 */
interface DoodleCallback {

    /**
     * @param type 涂鸦工具类型
     * @param toolName 工具名
     */
    fun onEvent(type: DoodleTool, toolName: String)

    /**
     * @param type 涂鸦工具类型
     */
    fun onStrokeData(type: DoodleTool, toolId: String, pageId: String,
                     score: Int, ratio: Int, count: Int,
                     timestamp: Long)

}
