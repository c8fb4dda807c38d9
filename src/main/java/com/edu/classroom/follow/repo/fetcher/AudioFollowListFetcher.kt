/*
 * Declares a GET endpoint that fetches the follow list for one courseware id as an Rx Single,
 * retried as the Retry(2) annotation sets.
 */
package com.edu.classroom.follow.repo.fetcher

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import io.reactivex.Single

interface AudioFollowListFetcher {

    @GET("/ev/follow/v1/cw_follow_list/")
    @Retry(2)
    fun getFollowList(
            @Query("courseware_id") coursewareID: String
    ): Single<Any>
}
