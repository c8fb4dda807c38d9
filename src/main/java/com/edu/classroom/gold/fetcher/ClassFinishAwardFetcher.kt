/*
 * Declares a Retrofit-style GET call that sends a room id and returns an untyped Deferred result.
 */
package com.edu.classroom.gold.fetcher

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

import kotlinx.coroutines.Deferred

interface ClassFinishAwardFetcher {
    @GET("/ev/coin/v1/room_submit/")
    fun getClassFinishAwardAsync(@Query("room_id") roomId: String): Deferred<Any>
}
