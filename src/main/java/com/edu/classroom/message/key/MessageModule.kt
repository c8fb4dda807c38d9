/*
 * A Dagger module that provides the current account's user id under MessageKey.NAMED_USER_ID, read
 * from ClassroomConfig each time it is provided.
 */
package com.edu.classroom.message.key

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.message.repo.MessageKey
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
interface MessageModule {
    companion object NamedStringProvider {
        @Provides
        @Named(MessageKey.NAMED_USER_ID)
        fun provideNamedString(): String {
            return ClassroomConfig.instance.accountInfo.userId.invoke()
        }
    }
}
