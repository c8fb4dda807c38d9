/*
 * Retrofit service for the same team index path as IPrepareTeamApi, returning the same
 * EcTeamV1IndexResponse type.
 */
package com.ec.android.sutdent.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.MaxLength
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcTeamV1IndexResponse
import io.reactivex.Observable

interface IStudyPagerApi {
    /**
     * maxLength has no default here, so every caller must pass it, unlike queryPrepareTeamAsync.
     */
    @GET("/ec/dl_team/v1/index/")
    @Retry(3)
    fun queryStudyPagerAsync(
        @MaxLength maxLength: Int
    ): Observable<EcTeamV1IndexResponse>

    companion object {
        // Each read of instance calls createService again.
        val instance: IStudyPagerApi
            get() = RetrofitServiceFactory.createService(
                UrlConstants.getEDUUrl(),
                IStudyPagerApi::class.java
            )
    }
}
