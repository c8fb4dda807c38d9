/*
 * Defines the Room database that stores message entities, message batches and board entities in
 * classroom_playback.db, exposed as a lazily built process-wide singleton. RepositoryModule takes
 * every DAO from it, and the first access needs ClassroomConfig.instance to have been set by
 * ClassroomInitializer.
 */
package com.edu.classroom.core.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.board.repo.entity.BoardEntity
import com.edu.classroom.board.repo.provider.BoardDaoProvider
import com.edu.classroom.message.repo.database.MessageDatabase
import com.edu.classroom.message.repo.database.entity.MessageBatch
import com.edu.classroom.message.repo.database.entity.MessageEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Database(
    entities = [
        MessageEntity::class,
        MessageBatch::class,
        BoardEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class ClassroomPlaybackDatabase : RoomDatabase(), BoardDaoProvider, MessageDatabase {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Volatile
        private var instance: ClassroomPlaybackDatabase? = null

        @JvmStatic
        val database: ClassroomPlaybackDatabase
            get() {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6583)
                if (result.isSupported) {
                    return result.result as ClassroomPlaybackDatabase
                }
                // This is a double-checked lock: the second null check inside synchronized keeps
                // two threads that both saw null from each building a database.
                return instance ?: synchronized(this) {
                    instance ?: Room.databaseBuilder(
                        ClassroomConfig.instance.context,
                        ClassroomPlaybackDatabase::class.java, "classroom_playback.db"
                    ).build()
                        .also { instance = it }
                }
            }
    }
}
