/*
 * Retrofit service for the schedule over a range: callers pass begin_time and end_time as strings
 * in the GET query and subscribe to the Observable for the EcTeamV1ScheduleResponse.
 */
package com.ec.android.sutdent.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcTeamV1ScheduleResponse
import io.reactivex.Observable

interface IStudyCalendarApi {
    /**
     * Both bounds are required; nothing here checks their format or that begin comes before end.
     */
    @GET("/ec/dl_team/v1/schedule/")
    @Retry(3)
    fun queryStudyCalendarAsync(
        @Query("begin_time") beginTime: String,
        @Query("end_time") endTime: String
    ): Observable<EcTeamV1ScheduleResponse>

    companion object {
        val instance: IStudyCalendarApi
            get() = RetrofitServiceFactory.createService(
                UrlConstants.getEDUUrl(),
                IStudyCalendarApi::class.java
            )
    }
}
