/*
 * Turns raw bytes into an AuthData message with its generated ADAPTER on the IO dispatcher, so
 * callers on the main thread are not blocked.
 */
package com.edu.classroom.auth.decode

import com.edu.classroom.auth.AuthLog
import com.edu.classroom.base.di.ClassroomScope
import edu.drariza.authorize.AuthData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

@ClassroomScope
class AuthDataDecoder @Inject constructor() {

    suspend fun decodeAuthData(data: ByteString): AuthData? {
        return withContext(Dispatchers.IO) {
            try {
                AuthData.ADAPTER.decode(data)
            } catch (throwable: Throwable) {
                AuthLog.error("parse auth_data data error", throwable)
                null
            }
        }
    }
}
