/*
 * Declares the courseware resource endpoint as an RxJava Observable for a Retrofit-style client.
 * createApi asks the classroom config's network service for an implementation of this interface.
 * getCoursewareResource then posts the request body, together with the extra info, to the fixed
 * path.
 */
package com.edu.classroom.courseware.api.repo

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.page.GetCoursewareResourceRequest
import edu.drariza.page.GetCoursewareResourceResponse
import io.reactivex.Observable

interface ICoursewareResourceApi {

    @Retry(3)
    @POST("/classroom/courseware/page/v1/get_courseware_resource/")
    fun getCoursewareResource(
        @Body request: GetCoursewareResourceRequest,
        @ExtraInfo extraInfo: Any
    ): Observable<GetCoursewareResourceResponse>

    companion object {
        fun createApi(): ICoursewareResourceApi {
            return ClassroomConfig.instance.networkService.createService(ICoursewareResourceApi::class.java)
        }
    }
}
