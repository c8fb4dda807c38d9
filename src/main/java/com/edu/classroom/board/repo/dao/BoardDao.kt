/*
 * Stores board packet rows through Room and reads back only their raw data bytes, selected by
 * room, board, operator and one or several packet ids.
 */
package com.edu.classroom.board.repo.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.edu.classroom.board.repo.entity.BoardEntity

@Dao
interface BoardDao {

    /**
     * Inserts the whole list in one call and returns one row id per entity in list order; with the
     * default abort strategy, a repeated primary key makes the insert fail.
     */
    @Insert
    fun insertEntities(entities: List<BoardEntity>): LongArray

    @Query(
        """
        SELECT data
        FROM board
        WHERE roomId=:roomId AND boardId=:boardId AND operator=:operator AND packetId=:packetId
        """
    )
    fun queryBoardData(
        roomId: String,
        boardId: String,
        operator: String,
        packetId: Int
    ): List<ByteArray>

    @Query(
        """
        SELECT data
        FROM board
        WHERE roomId=:roomId AND boardId=:boardId AND operator=:operator AND packetId IN (:packetIds)
        """
    )
    /**
     * The query has no ORDER BY, so the order of returned blobs is not tied to the order of
     * packetIds.
     */
    fun queryBoardDataByIds(
        roomId: String,
        boardId: String,
        operator: String,
        packetIds: List<Int>
    ): List<ByteArray>
}
