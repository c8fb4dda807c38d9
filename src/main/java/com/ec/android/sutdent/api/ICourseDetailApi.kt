/*
 * Retrofit service for one team's detail: callers read instance and subscribe to the Single, which
 * sends team_id as a GET query parameter.
 */
package com.ec.android.sutdent.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcTeamV1DetailResponse
import io.reactivex.Single

interface ICourseDetailApi {
    /**
     * Single yields exactly one EcTeamV1DetailResponse or one error.
     */
    @GET("/ec/dl_team/v1/detail/")
    @Retry(3)
    fun queryCourseDetailFragmentAsync(
        @Query("team_id") teamId: String,
    ): Single<EcTeamV1DetailResponse>

    companion object {
        // This is a getter, not a stored value, so every read calls createService again with the
        // EDU base URL.
        val instance: ICourseDetailApi
            get() = RetrofitServiceFactory.createService(
                UrlConstants.getEDUUrl(),
                ICourseDetailApi::class.java
            )
    }
}
