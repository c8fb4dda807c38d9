/*
 * Retrofit service for one section of a team: the GET carries team_id and section_id as query
 * parameters plus a MaxLength argument, and callers subscribe to the Observable.
 */
package com.ec.android.sutdent.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.MaxLength
import com.bytedance.retrofit2.http.Query
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcTeamV1SectionDetailResponse
import io.reactivex.Observable

interface ILessonDetailApi {
    /**
     * When a Kotlin caller omits maxLength, the default passed is 10 * 1024 * 1024 = 10,485,760,
     * i.e. 10 MiB.
     */
    @GET("/ec/dl_team/v1/section/detail/")
    @Retry(3)
    fun queryLessonDetailAsync(
        @Query("team_id") teamId: String,
        @Query("section_id") sectionId: String,
        @MaxLength maxLength: Int = 10 * 1024 * 1024
    ): Observable<EcTeamV1SectionDetailResponse>

    companion object {
        val instance: ILessonDetailApi
            get() = RetrofitServiceFactory.createService(
                UrlConstants.getEDUUrl(),
                ILessonDetailApi::class.java
            )
    }
}
