/*
 * Supplies Dagger with the batch, message and board DAOs, each taken from the
 * ClassroomPlaybackDatabase singleton, so the first injection of any of them opens the database.
 * The providers are unscoped, so Dagger calls them again on every injection, but they all draw on
 * the same database instance.
 */
package com.edu.classroom.core.db

import com.edu.classroom.board.repo.dao.BoardDao
import com.edu.classroom.message.repo.database.dao.BatchDao
import com.edu.classroom.message.repo.database.dao.MessageDao
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import dagger.Module
import dagger.Provides

@Module
interface RepositoryModule {

    @Module
    companion object RepositoryProviders {

        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Provides
        fun provideMessageRepository(): BatchDao {
            // Each provider asks PatchProxy first. When it reports the call as supported, its
            // result is cast and returned in place of the database lookup.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6597)
            if (result.isSupported) {
                return result.result as BatchDao
            }
            return ClassroomPlaybackDatabase.database.getBatchDao()
        }

        @Provides
        fun provideMessageDao(): MessageDao {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6598)
            if (result.isSupported) {
                return result.result as MessageDao
            }
            return ClassroomPlaybackDatabase.database.getMessageDao()
        }

        @Provides
        fun provideBoardDao(): BoardDao {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6599)
            if (result.isSupported) {
                return result.result as BoardDao
            }
            return ClassroomPlaybackDatabase.database.boardDao
        }
    }
}
