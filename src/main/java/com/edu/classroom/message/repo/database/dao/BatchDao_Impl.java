/*
 * Keeps message batch rows, looked up by room id and user id, that hold the batch urls, whether
 * each url was loaded, and the last play position. Every method returns an Rx source whose
 * callable runs its statement only when subscribed, on the subscribing thread, and runs it again
 * on each subscription. A write is committed only if setTransactionSuccessful is reached before
 * endTransaction.
 */
package com.edu.classroom.message.repo.database.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.edu.classroom.message.repo.database.entity.MessageBatch;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import java.util.concurrent.Callable;

/**
 * Written in the form room-compiler gives a DAO; the Rx results run their statement when
 * subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BatchDao_Impl implements BatchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageBatch> __insertionAdapterOfMessageBatch;

  private final SharedSQLiteStatement __updateLastPlay;

  public BatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageBatch = new EntityInsertionAdapter<MessageBatch>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique or primary key instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `tb_message_batch` (`room_id`,`user_id`,`url`,`user_url`,`is_loaded`,`is_user_loaded`,`last_play_position`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBatch value) {
        stmt.bindString(1, value.getRoomId());
        stmt.bindString(2, value.getUserId());
        stmt.bindString(3, value.getUrl());
        stmt.bindString(4, value.getUserUrl());
        // Booleans are stored as 1 or 0, and findBatch reads any non-zero value back as true.
        stmt.bindLong(5, value.isLoaded() ? 1 : 0);
        stmt.bindLong(6, value.isUserLoaded() ? 1 : 0);
        stmt.bindLong(7, value.getLastPlayPosition());
      }
    };
    // One compiled UPDATE shared across calls; updateLastPlay pairs every acquire with a release.
    this.__updateLastPlay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE `tb_message_batch` SET `last_play_position` = ? WHERE `room_id` = ? AND `user_id` = ?";
      }
    };
  }

  @Override
  public Completable insertBatch(final MessageBatch batch) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls it
        // back, and the exception reaches the Completable's subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageBatch.insert(batch);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateLastPlay(final LastPlayRecord last) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Values are bound before the transaction opens; the release in finally gives the
        // statement back for the next call even when the update fails.
        final SupportSQLiteStatement _stmt = __updateLastPlay.acquire();
        _stmt.bindLong(1, last.getLast_play_position());
        _stmt.bindString(2, last.getRoom_id());
        _stmt.bindString(3, last.getUser_id());
        __db.beginTransaction();
        try {
          // Changes only an existing row: when no batch exists for that room and user, nothing
          // changes and the Completable still completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __updateLastPlay.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Integer> countBatches(final String rid, final String uid) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The second argument is the number of placeholders, 2 here; release in finally hands the
        // query object back for reuse.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from tb_message_batch where room_id=? and user_id=?", 2);
        _statement.bindString(1, rid);
        _statement.bindString(2, uid);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // count(*) returns one row even when nothing matches, so this yields 0 then; the 0
          // fallback also covers an empty cursor.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  @Override
  public Maybe<MessageBatch> findBatch(final String rid, final String uid) {
    // A null from the callable makes the Maybe complete empty, and that is how a missing batch is
    // reported.
    return Maybe.fromCallable(new Callable<MessageBatch>() {
      @Override
      public MessageBatch call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tb_message_batch where room_id=? and user_id=?", 2);
        _statement.bindString(1, rid);
        _statement.bindString(2, uid);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // If several rows match, only the first one is read.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are found by name, so their order in the table doesn't matter, but a missing
          // column throws.
          return new MessageBatch(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "room_id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_url")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_loaded")) != 0,
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_loaded")) != 0,
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_position")));
        } finally {
          // The cursor is closed and the query released even when reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    });
  }
}
