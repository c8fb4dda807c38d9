/*
 * One row of the board table holds the raw bytes of a single board packet, named by room, board,
 * packet id and operator.
 */
package com.edu.classroom.board.repo.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The four key columns together form the primary key, so two rows may share a packet id only if
 * room, board or operator differs.
 */
@Entity(
    tableName = "board",
    primaryKeys = ["roomId", "boardId", "packetId", "operator"]
)
data class BoardEntity constructor(

        @ColumnInfo
        val roomId: String,

        @ColumnInfo
        val boardId: String,

        @ColumnInfo
        val packetId: Int,

        @ColumnInfo
        val operator: String,

        @ColumnInfo
        val data: ByteArray

) {
        // data is left out of equality and hash code
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as BoardEntity

                // Only these four key fields decide equality, matching the table's primary key.
                if (roomId != other.roomId) return false
                if (boardId != other.boardId) return false
                if (packetId != other.packetId) return false
                if (operator != other.operator) return false

                return true
        }

        /**
         * Chains the same four key fields that equals compares, multiplying by 31 each step, so
         * entities equal under equals always hash alike; packetId is added as its Int value.
         */
        override fun hashCode(): Int {
                var result = roomId.hashCode()
                result = 31 * result + boardId.hashCode()
                result = 31 * result + packetId
                result = 31 * result + operator.hashCode()
                return result
        }
}
