/*
 * Saves room messages and queries them by room, user, type and send time. Unlike BatchDao_Impl,
 * each method runs at once on the calling thread and returns plain values or null. All reads use
 * readEntity to map a row to a MessageEntity, and the single-row lookups go through queryOne.
 */
package com.edu.classroom.message.repo.database.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.edu.classroom.message.repo.database.entity.MessageEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Written in the form room-compiler gives a DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a clashing row fail the statement; nullif(?, 0) stores NULL rather
        // than 0 for an entity whose id is 0.
        return "INSERT OR ABORT INTO `tb_room_message` (`msg_id`,`msg_type`,`send_ts`,`room_id`,`payload`,`user_id`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        stmt.bindLong(1, value.getMsgId());
        stmt.bindString(2, value.getMsgType());
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindString(4, value.getRoomId());
        stmt.bindBlob(5, value.getPayload());
        stmt.bindString(6, value.getUserId());
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long[] insertMessages(final List<MessageEntity> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entity, in list order; if any insert throws,
      // setTransactionSuccessful is skipped and the whole list rolls back.
      long[] _result = __insertionAdapterOfMessageEntity.insertAndReturnIdsArray(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageEntity> findMessages(final String rid, final String uid, final long st, final long ed) {
    // Both time bounds are exclusive and there is no ORDER BY: with st 100 and ed 200, rows sent
    // at 101 through 199 come back in whatever order the database gives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tb_room_message where room_id=? and user_id=? and send_ts>? and send_ts<?", 4);
    _statement.bindString(1, rid);
    _statement.bindString(2, uid);
    _statement.bindLong(3, st);
    _statement.bindLong(4, ed);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; with no matching rows the result is an empty list, never
      // null.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageEntity findMessage(final String rid, final String uid, final long time) {
    // Any message before time can match, and with no ORDER BY queryOne returns whichever row the
    // database yields first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tb_room_message where room_id=? and user_id=? and send_ts<?", 3);
    _statement.bindString(1, rid);
    _statement.bindString(2, uid);
    _statement.bindLong(3, time);
    return queryOne(_statement);
  }

  @Override
  public MessageEntity queryLatestMessage(final String rid, final String type, final long time) {
    // Sorting by send_ts descending with limit 1 picks the newest message of that type strictly
    // before time; among rows with equal send_ts, none is sure to be chosen.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tb_room_message where room_id=? and msg_type=? and send_ts<? order by send_ts desc limit 1", 3);
    _statement.bindString(1, rid);
    _statement.bindString(2, type);
    _statement.bindLong(3, time);
    return queryOne(_statement);
  }

  // Returns null when no row matches; the cursor is closed and the query released in every case.
  private MessageEntity queryOne(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readEntity(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static MessageEntity readEntity(Cursor _cursor) {
    final MessageEntity _item = new MessageEntity(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "send_ts")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "room_id")),
        _cursor.getBlob(CursorUtil.getColumnIndexOrThrow(_cursor, "payload")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")));
    // id is not a constructor argument, so it is set after construction from the stored column.
    _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
    return _item;
  }
}
