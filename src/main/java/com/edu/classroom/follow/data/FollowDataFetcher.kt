/*
 * Decodes protobuf-encoded follow data on the IO dispatcher, returning null and logging the error
 * when decoding fails.
 */
package com.edu.classroom.follow.data

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.follow.control.AudioFollowLog
import edu.drariza.follow.FollowData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

@ClassroomScope
class FollowDataFetcher @Inject constructor() {

    suspend fun fetchFollowData(bytePbFollowData: ByteString) =
        withContext(Dispatchers.IO) {
            // Any exception from decoding, such as malformed bytes, becomes a null result, so
            // callers must handle null rather than catch an exception.
            try {
                FollowData.ADAPTER.decode(bytePbFollowData)
            } catch (e: Exception) {
                AudioFollowLog.error("parse follow data error", e)
                null
            }
        }

}
