/*
 * Retrofit-style GET that loads a playback's detail as a Single, sending keshi, keci and banke ids
 * as query parameters.
 */
package com.edu.classroom.playback.repository.api

import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.base.network.NetworkConfig
import com.edu.classroom.playback.model.PlaybackDetail
import io.reactivex.Single

interface PlaybackDetailFetcher {
    /**
     * Callers that omit extraInfo send NetworkConfig.defaultConfig with the request.
     */
    @GET("/ev/mine/v1/playback_detail/")
    fun getPlaybackDetail(@Query("keshi_id") keshiId: String,
                          @Query("keci_id") keciId: String,
                          @Query("banke_id") bankeId: String,
                          @ExtraInfo extraInfo: Any = NetworkConfig.defaultConfig): Single<PlaybackDetail>
}
