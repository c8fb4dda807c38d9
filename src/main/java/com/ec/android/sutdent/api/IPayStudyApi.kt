/*
 * Retrofit service that lists teams: the caller's EcTeamV1ListRequest becomes the POST body and
 * the Observable delivers the EcTeamV1ListResponse.
 */
package com.ec.android.sutdent.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcTeamV1ListRequest
import belbevio.EcTeamV1ListResponse
import io.reactivex.Observable

interface IPayStudyApi {
    @POST("/ec/dl_team/v1/list/")
    @Retry(3)
    fun queryPayStudyAsync(
        @Body request: EcTeamV1ListRequest
    ): Observable<EcTeamV1ListResponse>

    companion object {
        // A getter, so each read of instance calls createService again with the EDU base URL.
        val instance: IPayStudyApi
            get() = RetrofitServiceFactory.createService(
                UrlConstants.getEDUUrl(),
                IPayStudyApi::class.java
            )
    }
}
