/*
 * Completion listener for MessageChannel sends, reporting packet ids added or removed per board.
 */
package com.edu.classroom.board.listener

interface IdsUpdateListener {
  fun onIdsAdded(boardId: String, ids: List<Int>)

  fun onIdsRemoved(boardId: String, ids: List<Int>)
}
