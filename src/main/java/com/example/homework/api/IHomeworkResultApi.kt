/*
 * Declares the homework result endpoints: one fetches a user's analysis of a paper and one reports
 * a check for a single answer. The companion builds the service on the EDU base URL.
 */
package com.example.homework.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcHomeworkV1AnalysisUserResponse
import belbevio.EcHomeworkV1CheckResponse
import io.reactivex.Observable

interface IHomeworkResultApi {

    @Retry(3)
    @GET("/ec/dl_homework/v1/analysis/user/")
    fun queryExamPaperResultAsync(@Query("homework_id") id: String)
        : Observable<EcHomeworkV1AnalysisUserResponse?>

    /**
     * This is sent as a GET, with the homework id as a string and the item and answer ids as Long
     * values, all in the query string.
     */
    @Retry(3)
    @GET("/ec/dl_homework/v1/check/")
    fun submitAudioStatus(@Query("homework_id") homework_id: String
                          ,@Query("item_id") item_id: Long
                          ,@Query("answer_id") answer_id: Long)
            : Observable<EcHomeworkV1CheckResponse?>

    companion object Factory {
        fun createApi(): IHomeworkResultApi {
            return RetrofitServiceFactory.createService(
                    UrlConstants.getEDUUrl(),
                    IHomeworkResultApi::class.java
            )
        }
    }
}
