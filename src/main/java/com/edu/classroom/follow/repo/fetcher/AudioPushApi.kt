/*
 * Describes two audio stream calls: a GET that sets up a push stream for given content and scene,
 * and a multipart POST that uploads parts and returns a PushStreamResponse.
 */
package com.edu.classroom.follow.repo.fetcher

import com.bytedance.retrofit2.c.h
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Multipart
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.PartMap
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.edu.classroom.follow.api.model.PushStreamResponse
import io.reactivex.Single
import kotlin.jvm.JvmSuppressWildcards

interface AudioPushApi {

    @Retry(2)
    @GET("/ev/follow/v1/init_stream/")
    fun initPushStream(
        @Query("content") content: String,
        @Query("scene") scene: Int
    ): Single<Any>

    /**
     * Each map entry becomes one multipart part named by its key; JvmSuppressWildcards keeps the
     * map's value type free of wildcards in the JVM signature that the annotation processing
     * reads.
     */
    @Multipart
    @Retry(1)
    @POST("/ev/follow/v1/push_stream/")
    @JvmSuppressWildcards
    fun pushStream(
        @PartMap pairs: Map<String, h>,
        @ExtraInfo extraInfo: Any
    ): Single<PushStreamResponse>
}
