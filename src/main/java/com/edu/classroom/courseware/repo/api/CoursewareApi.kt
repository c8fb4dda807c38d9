/*
 * Declares two courseware endpoints that return coroutine Deferred replies, each tagged @Retry(1).
 * By default, both attach the request's own class as @ExtraInfo.
 */
package com.edu.classroom.courseware.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.MGetPageRequest
import edu.drariza.page.MGetPageResponse
import kotlinx.coroutines.Deferred

interface CoursewareApi {

    /**
     *
     * 获取课件页面元数据
     */
    @Retry(1)
    @POST("/classroom/courseware/page/v1/m_get_page/")
    fun getUploadPageAsync(@Body request: MGetPageRequest,
                           @ExtraInfo extraInfo: Any = MGetPageRequest::class.java): Deferred<MGetPageResponse>

    /*
    获取房间课件列表
     */
    @Retry(1)
    @POST("/classroom/courseware/page/v1/get_room_courseware/")
    fun getRoomCoursewareAsync(
            @Body request: GetRoomCoursewareRequest,
            @ExtraInfo extraInfo: Any = GetRoomCoursewareRequest::class.java)
            : Deferred<GetRoomCoursewareResponse>
}
