/*
 * Declares HTTP POST endpoints for room courseware, page lookup and interactive status and events,
 * each sending its request as the body. The courseware and page calls return coroutine Deferred
 * values and take an extra argument. getRoomCourseware exposes the same room endpoint as an RxJava
 * Observable, and the three interactive calls return Single. Every method carries @Retry(1).
 */
package com.edu.classroom.courseware.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.GetInteractiveStatusResponse
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.MGetPageRequest
import edu.drariza.page.MGetPageResponse
import edu.drariza.page.SubmitInteractiveEventRequest
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusRequest
import edu.drariza.page.UpdateInteractiveStatusResponse

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.Deferred

interface CoursewareApi {

    /**
     * Coroutine variant of the room courseware fetch, using the same path as getRoomCourseware
     * below.
     */
    @POST("/classroom/courseware/page/v1/get_room_courseware/")
    @Retry(1)
    fun getRoomCoursewareAsync(
        @Body request: GetRoomCoursewareRequest,
        @ExtraInfo extra: @JvmSuppressWildcards Any
    ): Deferred<GetRoomCoursewareResponse>

    @POST("/classroom/courseware/page/v1/m_get_page/")
    @Retry(1)
    fun getUploadPageAsync(
        @Body request: MGetPageRequest,
        @ExtraInfo extra: @JvmSuppressWildcards Any
    ): Deferred<MGetPageResponse>

    @POST("/classroom/courseware/page/v1/get_room_courseware/")
    @Retry(1)
    fun getRoomCourseware(
            @Body request: GetRoomCoursewareRequest,
            @ExtraInfo extra: @JvmSuppressWildcards Any
    ): Observable<GetRoomCoursewareResponse>


    /**
     * The interactive calls take only a request body with no extra argument, and each emits one
     * response or an error as a Single.
     */
    @POST("/classroom/courseware/page/v1/get_interactive_status/")
    @Retry(1)
    fun getInteractiveStatus(
        @Body request: GetInteractiveStatusRequest
    ): Single<GetInteractiveStatusResponse>

    @POST("/classroom/courseware/page/v1/submit_interactive_event/")
    @Retry(1)
    fun submitInteractiveEvent(
        @Body request: SubmitInteractiveEventRequest
    ): Single<SubmitInteractiveEventResponse>

    @POST("/classroom/courseware/page/v1/update_interactive_status/")
    @Retry(1)
    fun submitInteractiveStatus(
        @Body request: UpdateInteractiveStatusRequest
    ): Single<UpdateInteractiveStatusResponse>
}
