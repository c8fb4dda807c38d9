/*
 * Holds a completed task's description and its gold and diamond counts.
 */
package com.edu.classroom.stimulate.ui.honor

data class StimulateTaskInfo(
    val name: String, // 任务完成描述
    val goldCnt: Int,
    val diamondCnt: Int
)
