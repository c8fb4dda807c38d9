/*
 * Builds a board operator's identity view: a BoardIdentityView of the given tool type, reported
 * with the operator's name and index. The operator id is not used.
 */
package com.edu.classroom.teach

import android.content.Context
import android.view.View
import com.edu.classroom.board.BoardIdentityView
import com.edu.classroom.board.listener.ViewFactory
import com.edu.classroom.doodle.DoodleTool

class BoardViewFactory(private val context: Context) : ViewFactory {

    override fun createView(identityType: DoodleTool, operatorId: String, operatorName: String, index: Int): View {
        val boardIdentityView = BoardIdentityView(context, identityType)
        boardIdentityView.onReport(operatorName, index)
        return boardIdentityView
    }
}
