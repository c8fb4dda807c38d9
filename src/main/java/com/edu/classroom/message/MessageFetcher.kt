/*
 * Loads a stored message for the room from the DAO on the IO dispatcher and decodes it on the
 * Default dispatcher with the decoder registered for its type.
 */
package com.edu.classroom.message

import com.edu.classroom.message.repo.database.dao.MessageDao
import com.edu.classroom.message.repo.fetcher.MessageEntityConverter
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class MessageFetcher @Inject constructor(
        @Named("roomId") private val roomId: String,
        private val dao: MessageDao,
        private val decoders: Map<String, @JvmSuppressWildcards MessageDecoder<*>>
) : MessageSource {

    override suspend fun <T> fetch(type: String, seqId: Long): T? {
        val entity = withContext(Dispatchers.IO) { dao.queryLatestMessage(roomId, type, seqId) }
        entity ?: return null
        // Returns null when nothing is stored or no decoder exists for the type; the unchecked
        // cast means callers must request the decoder's result type.
        decoders[type]?.let {
            return withContext(Dispatchers.Default) {
                it.decode(MessageEntityConverter.convert(entity))
            } as T
        }
        return null
    }
}
