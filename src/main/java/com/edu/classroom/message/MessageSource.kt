/*
 * Fetches a stored message of a given type by seqId, typed as requested.
 */
package com.edu.classroom.message

interface MessageSource {
    suspend fun <T> fetch(type: String, seqId: Long): T?
}
