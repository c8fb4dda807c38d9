/*
 * Decodes raw bytes into a Stage message on the IO dispatcher. Unlike the auth decoder, it catches
 * nothing, so malformed input throws to the caller.
 */
package com.edu.classroom.stage

import com.edu.classroom.base.di.ClassroomScope
import edu.drariza.stage.Stage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

@ClassroomScope
class StageDecoder @Inject constructor() {
    suspend fun decodeStage(byteString: ByteString): Stage {
        return withContext(Dispatchers.IO) {
            Stage.ADAPTER.decode(byteString)
        }
    }
}
