/*
 * Declares a Retrofit-style GET for a room's coin rank list that returns a Deferred
 * RankListResponse; limit defaults to 30 and offset to 0, so callers who omit both get the first
 * page.
 */
package com.edu.classroom.gold.fetcher

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.gold.api.model.RankListResponse

import kotlinx.coroutines.Deferred

interface GoldRankListFetcher {
    @GET("/ev/coin/v1/rank_list/")
    fun getRemoteRankList(
        @Query("room_id") roomId: String,
        @Query("coin_type") coinType: Int,
        @Query("limit") limit: Int = 30,
        @Query("offset") offset: Int = 0
    ): Deferred<RankListResponse>
}
