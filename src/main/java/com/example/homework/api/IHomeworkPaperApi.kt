/*
 * Declares the homework endpoints for listing a user's homework by team, section and unit,
 * starting a paper, fetching an image upload token and submitting answers. Each call returns an
 * Observable of a nullable response. The companion builds the implementation against the EDU base
 * URL.
 */
package com.example.homework.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import belbevio.EcHomeworkV1ListUserResponse
import belbevio.EcHomeworkV1StartResponse
import belbevio.EcHomeworkV1SubmitRequest
import belbevio.EcHomeworkV1SubmitResponse
import belbevio.EcImageXV1TokenResponse
import io.reactivex.Observable

interface IHomeworkPaperApi {

    /**
     * All three query values are required strings, which the server receives as team_id,
     * section_id and unit_id.
     */
    @Retry(3)
    @GET("/ec/dl_homework/v1/list/user/")
    fun queryExamListUserDataAsync(@Query("team_id") teamId: String,
                                   @Query("section_id") sectionId: String,
                                   @Query("unit_id") unitId: String)
            : Observable<EcHomeworkV1ListUserResponse?>

    @Retry(3)
    @GET("/ec/dl_homework/v1/start/")
    fun queryExamPaperDataAsync(@Query("homework_id") homeworkId: String)
            : Observable<EcHomeworkV1StartResponse?>

    @Retry(3)
    @GET("/ec/dl_arch/imagex/v1/token/")
    fun queryImageToken(): Observable<EcImageXV1TokenResponse?>

    /**
     * This is the only POST here, and the whole request object is sent as the body rather than as
     * query parameters.
     */
    @Retry(3)
    @POST("/ec/dl_homework/v1/submit/")
    fun submitExamPaperDataAsync(@Body request: EcHomeworkV1SubmitRequest)
            : Observable<EcHomeworkV1SubmitResponse?>

    companion object Factory {
        fun createApi(): IHomeworkPaperApi {
            return RetrofitServiceFactory.createService(
                    UrlConstants.getEDUUrl(),
                    IHomeworkPaperApi::class.java
            )
        }
    }
}
