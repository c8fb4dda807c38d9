/*
 * Defines the Room database that stores message entities, message batches and board entities in
 * classroom.db, and hands out one lazily built instance for the process.
 */
package com.edu.classroom.teach.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.edu.classroom.base.ClassroomServiceLocator
import com.edu.classroom.board.db.BoardStateListener
import com.edu.classroom.board.repo.entity.BoardEntity
import com.edu.classroom.message.repo.database.entity.MessageBatch
import com.edu.classroom.message.repo.database.entity.MessageEntity
import com.edu.classroom.message.repo.db.MessageSyncListener

/**
 * The schema is at version 1 and the builder adds no migration, so any change to an entity needs a
 * version bump and a migration.
 */
@Database(entities = [MessageEntity::class, MessageBatch::class, BoardEntity::class], version = 1)
abstract class ClassroomDatabase : RoomDatabase(), BoardStateListener,
    MessageSyncListener {

    companion object {
        /**
         * Volatile makes the assignment visible to other threads, which the double-checked locking
         * in getDatabase relies on.
         */
        @Volatile
        private var instance: ClassroomDatabase? = null

        @JvmStatic
        fun getDatabase(): ClassroomDatabase {
            if (instance == null) {
                synchronized(this) {
                    // This second check inside the lock stops two threads that both saw null from
                    // building two databases.
                    if (instance == null) {
                        instance = Room.databaseBuilder(ClassroomServiceLocator.instance.applicationContext, ClassroomDatabase::class.java, "classroom.db").build()
                    }
                }
            }
            // The value is only ever set to non-null and never reset, so the assertion holds.
            return instance!!
        }
    }
}
