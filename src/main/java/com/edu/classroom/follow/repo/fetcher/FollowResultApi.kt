/*
 * Declares the follow result endpoints: a submit call that sends follow, room and audio ids with a
 * scene and yields a FollowResultResponse, and a lookup of the user's follow record for one
 * content in one room.
 */
package com.edu.classroom.follow.repo.fetcher

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.edu.classroom.follow.api.model.FollowResultResponse
import com.edu.classroom.follow.api.model.UserFollowRecord
import io.reactivex.Single

interface FollowResultApi {

    @Retry(2)
    @GET("/ev/follow/v1/submit/")
    fun getFollowResult(
        @Query("follow_id") followId: String,
        @Query("room_id") roomId: String,
        @Query("audio_id") audioId: String,
        @Query("scene") scene: Int
    ): Single<FollowResultResponse>

    /**
     * Unlike the submit call, this query has no Retry annotation.
     */
    @GET("/ev/follow/v1/user_record/")
    fun queryUserFollowRecord(
        @Query("content_id") contentId: String,
        @Query("room_id") roomId: String
    ): Single<UserFollowRecord>
}
