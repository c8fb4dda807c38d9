/*
 * Declares the suspending call that returns the media list for one classroom room.
 */
package com.edu.classroom.classvideo.api.repo

import edu.drariza.classvideo.Media

interface ClassVideoRepository {

    suspend fun fetchRoomMedia(roomId: String): List<Media>
}
