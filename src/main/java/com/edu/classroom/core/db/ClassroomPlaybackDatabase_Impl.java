/*
 * Builds and opens the playback SQLite database, which holds room messages, message batches and
 * board packets, and hands out one DAO object per table family. RoomOpenHelper drives the schema
 * callbacks below: it creates the tables on a fresh file and drops them on a destructive
 * migration. On open it records the database and starts invalidation tracking before user
 * callbacks run. The DAO getters create their objects lazily under the database lock, and
 * clearAllTables empties all three tables in one transaction.
 */
package com.edu.classroom.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.edu.classroom.board.repo.dao.BoardDao;
import com.edu.classroom.message.repo.database.dao.BatchDao;
import com.edu.classroom.message.repo.database.dao.BatchDao_Impl;
import com.edu.classroom.message.repo.database.dao.MessageDao;
import com.edu.classroom.message.repo.database.dao.MessageDao_Impl;

/**
 * Written in the form room-compiler gives a database: version 1, the tables of MessageEntity
 * (tb_room_message), MessageBatch (tb_message_batch) and BoardEntity (board), one DAO instance
 * each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClassroomPlaybackDatabase_Impl extends ClassroomPlaybackDatabase {
  // These fields are volatile, so a DAO that one thread publishes under the lock is seen fully
  // built by threads that read the field without locking.
  private volatile MessageDao _messageDao;

  private volatile BatchDao _batchDao;

  private volatile BoardDao _boardDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Messages are keyed by an autoincrement id. Batches are keyed by room and user, so there
        // is one batch row per pair. Board rows are keyed by the four columns that BoardDao_Impl
        // filters on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_room_message` (`msg_id` INTEGER NOT NULL, `msg_type` TEXT NOT NULL, `send_ts` INTEGER NOT NULL, `room_id` TEXT NOT NULL, `payload` BLOB NOT NULL, `user_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_message_batch` (`room_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `url` TEXT NOT NULL, `user_url` TEXT NOT NULL, `is_loaded` INTEGER NOT NULL, `is_user_loaded` INTEGER NOT NULL, `last_play_position` INTEGER NOT NULL, PRIMARY KEY(`room_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `board` (`roomId` TEXT NOT NULL, `boardId` TEXT NOT NULL, `packetId` INTEGER NOT NULL, `operator` TEXT NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`roomId`, `boardId`, `packetId`, `operator`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here must equal the first hash passed to RoomOpenHelper below,
        // which compares the two when the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1a8f0b6e0b7a3d5f2c4e9a1b3d5f7e9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tb_room_message`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_message_batch`");
        _db.execSQL("DROP TABLE IF EXISTS `board`");
        // mCallbacks is null when no callbacks were registered, hence the check before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and the callbacks run, so both already
        // see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c1a8f0b6e0b7a3d5f2c4e9a1b3d5f7e9", "0f9e2d3c4b5a69788796a5b4c3d2e1f0");
    // The helper factory and file name come from the configuration, so whoever builds the database
    // chooses the helper implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of these three tables are told of writes; a table left out of this list would
    // change without notifying them.
    return new InvalidationTracker(this, "tb_room_message", "tb_message_batch", "board");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_room_message`");
      _db.execSQL("DELETE FROM `tb_message_batch`");
      _db.execSQL("DELETE FROM `board`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file
      // and VACUUM then shrinks it. SQLite rejects VACUUM inside a transaction, hence the
      // inTransaction check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      // The second null test stops two threads that both saw null from building two DAOs;
      // getBatchDao and getBoardDao follow the same pattern.
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public BatchDao getBatchDao() {
    if (_batchDao != null) {
      return _batchDao;
    } else {
      synchronized(this) {
        if(_batchDao == null) {
          _batchDao = new BatchDao_Impl(this);
        }
        return _batchDao;
      }
    }
  }

  @Override
  public BoardDao getBoardDao() {
    if (_boardDao != null) {
      return _boardDao;
    } else {
      synchronized(this) {
        if(_boardDao == null) {
          _boardDao = new BoardDao_Impl(this);
        }
        return _boardDao;
      }
    }
  }
}
