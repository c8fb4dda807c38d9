/*
 * Retrofit description of the playback endpoints that PlaybackRoomRepository calls. enterPlayback
 * returns the response that the repository checks for ready and turns into PlaybackRoomInfo. The
 * repository drops exitPlayback's response and keeps only completion or error; both calls carry
 * @Retry(2).
 */
package com.edu.classroom.room.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.playback.EnterPlaybackRequest
import edu.drariza.playback.EnterPlaybackResponse
import edu.drariza.playback.LeavePlaybackRequest
import edu.drariza.playback.LeavePlaybackResponse
import io.reactivex.Single

interface PlaybackRoomApi {

    @Retry(2)
    @POST("/classroom/playback/v1/enter_playback/")
    fun enterPlayback(
        @Body request: EnterPlaybackRequest
    ): Single<EnterPlaybackResponse>

    @Retry(2)
    @POST("/classroom/playback/v1/leave_playback/")
    fun exitPlayback(
        @Body request: LeavePlaybackRequest
    ): Single<LeavePlaybackResponse>
}
