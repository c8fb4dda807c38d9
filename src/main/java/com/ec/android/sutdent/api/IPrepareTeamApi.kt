/*
 * Retrofit service for the team index endpoint, which takes no query parameters; it uses the same
 * path as IStudyPagerApi but gives maxLength a default.
 */
package com.ec.android.sutdent.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.MaxLength
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcTeamV1IndexResponse
import io.reactivex.Observable

interface IPrepareTeamApi {
    /**
     * Omitting maxLength from Kotlin passes 10 * 1024 * 1024 = 10,485,760.
     */
    @GET("/ec/dl_team/v1/index/")
    @Retry(3)
    fun queryPrepareTeamAsync(
        @MaxLength maxLength: Int = 10 * 1024 * 1024
    ): Observable<EcTeamV1IndexResponse>

    companion object {
        val instance: IPrepareTeamApi
            get() = RetrofitServiceFactory.createService(
                UrlConstants.getEDUUrl(),
                IPrepareTeamApi::class.java
            )
    }
}
