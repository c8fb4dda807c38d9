/*
 * Fetches a room's media by posting a player-data request through an API created from the injected
 * Retrofit client, then returns the response's media list.
 */
package com.edu.classroom.classvideo.api.repo

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.classvideo.api.repo.api.ClassVideoApi

import edu.drariza.classvideo.GetRoomPlayerDataRequest
import edu.drariza.classvideo.Media

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClassVideoRepositoryImpl @Inject constructor(private val retrofit: RetrofitClient) :
    ClassVideoRepository {

    /**
     * The API is created on first use, so the Retrofit client builds it only when fetchRoomMedia
     * first runs and reuses it afterwards.
     */
    private val mClassVideoApi: ClassVideoApi by lazy {
        retrofit.create(ClassVideoApi::class.java)
    }

    override suspend fun fetchRoomMedia(roomId: String): List<Media> {
        return withContext(Dispatchers.IO) {
            // Awaiting the Deferred suspends this coroutine until the POST completes.
            mClassVideoApi.getRoomVideoAsync(GetRoomPlayerDataRequest(roomId)).await().media_list
        }
    }
}
