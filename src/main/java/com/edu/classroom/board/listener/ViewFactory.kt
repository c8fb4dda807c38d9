/*
 * Builds the Android View for one doodle tool, operator id and name, and index.
 */
package com.edu.classroom.board.listener

import android.view.View
import com.edu.classroom.doodle.DoodleTool

interface ViewFactory {
    fun createView(tool: DoodleTool, operatorId: String, operatorName: String, index: Int): View
}
