/*
 * Declares the GET endpoint for a homework's team analysis and a factory that builds the service
 * through RetrofitServiceFactory; callers get an Observable of the response.
 */
package com.example.homework.teacher

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcHomeworkV1AnalysisTeamResponse
import io.reactivex.Observable

interface IHomeworkTeacherApi {
    /**
     * The id goes out as the homework_id query parameter on the fixed analysis path.
     */
    @Retry(maxRetryCount = 3)
    @GET("/ec/dl_homework/v1/analysis/team/")
    fun getHomeworkUserList(@Query("homework_id") homeworkId:String): Observable<EcHomeworkV1AnalysisTeamResponse>

    companion object{
        // Builds a new service on each call, against the base URL from UrlConstants.getEDUUrl().
        fun create(): IHomeworkTeacherApi{
            return RetrofitServiceFactory.createService(
                UrlConstants.getEDUUrl(),
                IHomeworkTeacherApi::class.java
            ) as IHomeworkTeacherApi
        }
    }
}
