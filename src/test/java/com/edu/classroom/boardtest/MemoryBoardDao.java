/*
 * Keeps board rows in an in-memory list so the BoardDao queries can be answered without a
 * database. Each query scans every row in insertion order and keeps the data of rows whose room,
 * board and operator all match and whose packet id is accepted. Every method locks on the
 * instance, so inserts and queries from different threads never interleave.
 */
package com.edu.classroom.boardtest;

import com.edu.classroom.board.repo.dao.BoardDao;
import com.edu.classroom.board.repo.entity.BoardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The board table of the classroom database, in memory, answering as the app's queries do
 * (core/db BoardDao_Impl): queryBoardData matches the one packet id given ("packetId=?"),
 * queryBoardDataByIds the ids listed, rows in the order they were stored.
 */
final class MemoryBoardDao implements BoardDao {
    /**
     * Stored rows in insertion order, and duplicates are kept. Both queries return results in this
     * order.
     */
    private final List<BoardEntity> rows = new ArrayList<>();

    synchronized int size() {
        return rows.size();
    }

    @Override
    public synchronized long[] insertEntities(List<BoardEntity> entities) {
        long[] ids = new long[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            rows.add(entities.get(i));
            // The id is the row count after the add, so it is the row's 1-based position. For
            // example, three entities inserted into an empty store get ids 1, 2 and 3.
            ids[i] = rows.size();
        }
        return ids;
    }

    @Override
    public synchronized List<byte[]> queryBoardData(String roomId, String boardId, String operator, int packetId) {
        List<byte[]> found = new ArrayList<>();
        for (BoardEntity row : rows) {
            if (matches(row, roomId, boardId, operator) && row.getPacketId() == packetId) {
                found.add(row.getData());
            }
        }
        return found;
    }

    @Override
    public synchronized List<byte[]> queryBoardDataByIds(String roomId, String boardId, String operator,
            List<Integer> packetIds) {
        List<byte[]> found = new ArrayList<>();
        for (BoardEntity row : rows) {
            // A row matches when its packet id is anywhere in the list. A packet id listed twice
            // still yields each matching row only once.
            if (matches(row, roomId, boardId, operator) && packetIds.contains(row.getPacketId())) {
                found.add(row.getData());
            }
        }
        return found;
    }

    /**
     * Each check calls equals on the row's own field, so all three fields must match exactly.
     */
    private static boolean matches(BoardEntity row, String roomId, String boardId, String operator) {
        return row.getRoomId().equals(roomId) && row.getBoardId().equals(boardId)
                && row.getOperator().equals(operator);
    }
}
