/*
 * Gives callers a BoardDao without them needing to build the database.
 */
package com.edu.classroom.board.repo.provider

import com.edu.classroom.board.repo.dao.BoardDao

interface BoardDaoProvider {
    val boardDao: BoardDao
}
