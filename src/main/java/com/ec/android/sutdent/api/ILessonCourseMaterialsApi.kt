/*
 * Retrofit service that reports a finished module: the caller builds an
 * EcTeamV1ModuleFinishRequest, which is serialized as the POST body, and subscribes to the
 * Observable for the EcTeamV1ModuleFinishResponse.
 */
package com.ec.android.sutdent.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import belbevio.EcTeamV1ModuleFinishRequest
import belbevio.EcTeamV1ModuleFinishResponse
import io.reactivex.Observable

interface ILessonCourseMaterialsApi {
    /**
     * The request object is the whole body; no query parameters are added.
     */
    @POST("/ec/dl_team/v1/module/finish/")
    @Retry(3)
    fun submitMaterialFinish(
        @Body request: EcTeamV1ModuleFinishRequest
    ): Observable<EcTeamV1ModuleFinishResponse>

    companion object {
        // Each read of instance calls createService again.
        val instance: ILessonCourseMaterialsApi
            get() = RetrofitServiceFactory.createService(
                UrlConstants.getEDUUrl(),
                ILessonCourseMaterialsApi::class.java
            )
    }
}
