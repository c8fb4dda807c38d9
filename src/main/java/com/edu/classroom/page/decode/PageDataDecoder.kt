/*
 * Decodes raw page bytes into a PageData message on the Default dispatcher, returning null instead
 * of throwing when the bytes cannot be parsed.
 */
package com.edu.classroom.page.decode

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.page.PageLog
import edu.drariza.page.PageData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

@ClassroomScope
class PageDataDecoder @Inject constructor() {

    suspend fun decodePageData(data: ByteString): PageData? {
        return withContext(Dispatchers.Default) {
            // Any Throwable, not only parse errors, is logged and mapped to null.
            try {
                PageData.ADAPTER.decode(data)
            } catch (t: Throwable) {
                PageLog.error("parse page data error", t)
                null
            }
        }
    }
}
