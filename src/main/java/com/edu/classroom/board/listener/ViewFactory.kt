package com.edu.classroom.board.listener

import android.view.View
import com.edu.classroom.doodle.DoodleTool

interface ViewFactory {
    /**
     * booleanValue is typed String here, not Boolean.
     */
    fun createView(tool: DoodleTool, identifier: String, booleanValue: String, size: Int): View
}
