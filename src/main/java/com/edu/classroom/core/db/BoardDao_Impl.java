/*
 * Stores and reads board packets in the board table, where a row is keyed by room, board, packet
 * id and operator and carries a data blob. Inserts go through one prepared adapter inside a
 * transaction. Both queries bind their arguments into a pooled RoomSQLiteQuery and share readData,
 * which returns the blobs of the matching rows.
 */
package com.edu.classroom.core.db;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.edu.classroom.board.repo.dao.BoardDao;
import com.edu.classroom.board.repo.entity.BoardEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Written in the form room-compiler gives a DAO, for the board table of
 * ClassroomPlaybackDatabase (room-compiler would put it beside BoardDao).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BoardDao_Impl implements BoardDao {
  private final RoomDatabase __db;

  // Built once per DAO; bind fills the five placeholders of the insert statement in column order,
  // so the statement and bind must change together.
  private final EntityInsertionAdapter<BoardEntity> __insertionAdapterOfBoardEntity;

  public BoardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoardEntity = new EntityInsertionAdapter<BoardEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `board` (`roomId`,`boardId`,`packetId`,`operator`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardEntity value) {
        stmt.bindString(1, value.getRoomId());
        stmt.bindString(2, value.getBoardId());
        stmt.bindLong(3, value.getPacketId());
        stmt.bindString(4, value.getOperator());
        stmt.bindBlob(5, value.getData());
      }
    };
  }

  @Override
  public long[] insertEntities(final List<BoardEntity> entities) {
    // A duplicate key makes INSERT OR ABORT throw before setTransactionSuccessful is reached, so
    // endTransaction rolls back the whole batch, including rows inserted before the duplicate.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfBoardEntity.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<byte[]> queryBoardData(final String roomId, final String boardId, final String operator, final int packetId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT data FROM board WHERE roomId=? AND boardId=? AND operator=? AND packetId=?", 4);
    _statement.bindString(1, roomId);
    _statement.bindString(2, boardId);
    _statement.bindString(3, operator);
    _statement.bindLong(4, packetId);
    return readData(_statement);
  }

  @Override
  public List<byte[]> queryBoardDataByIds(final String roomId, final String boardId, final String operator, final List<Integer> packetIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT data FROM board WHERE roomId=? AND boardId=? AND operator=? AND packetId IN (");
    final int _inputSize = packetIds.size();
    // Adds one placeholder per packet id. For packetIds [3, 7] the clause becomes IN (?,?) and the
    // statement takes 5 arguments, with 3 and 7 bound at indexes 4 and 5.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 3 + _inputSize);
    _statement.bindString(1, roomId);
    _statement.bindString(2, boardId);
    _statement.bindString(3, operator);
    int _argIndex = 4;
    for (Integer _item : packetIds) {
      // Each Integer is unboxed here, so a null element throws a NullPointerException.
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return readData(_statement);
  }

  private List<byte[]> readData(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor count only sizes the list. Column 0 is data, the only selected column, and with
      // no ORDER BY the rows come in whatever order SQLite returns them.
      final List<byte[]> _result = new ArrayList<byte[]>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getBlob(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
