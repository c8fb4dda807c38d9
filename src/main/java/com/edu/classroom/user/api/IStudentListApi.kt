/*
 * Describes the student-list endpoint and supplies a factory for its client. getStudentListApi
 * returns the redirect's result when PatchProxy reports support. Otherwise it returns a client
 * that ClassroomConfig's network service builds from this interface's annotations.
 */
package com.edu.classroom.user.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.student.list.GetStudentListRequest
import edu.drariza.student.list.GetStudentListResponse
import io.reactivex.Observable

interface IStudentListApi {
    companion object {
        var patchRedirect: ChangeQuickRedirect? = null

        fun getStudentListApi(): IStudentListApi {
            val result = PatchProxy.proxy(
                arrayOf<Any>(),
                this, patchRedirect, false, 12706
            )
            return if (result.isSupported) result.result as IStudentListApi else ClassroomConfig.get().networkService.create(
                IStudentListApi::class.java
            )
        }
    }

    /**
     * Sends the room id as the room_id query parameter and delivers the list response as an
     * Observable.
     */
    @GET("/classroom/tools/student_list/v1/get_student_list/")
    @Retry(2)
    fun getStudentListInfo(@Query("room_id") roomID: String): Observable<GetStudentListResponse>

    @GET("/classroom/tools/student_list/v1/get_student_list/")
    @Retry(2)
    fun queryStudentListInfo(@Body request: GetStudentListRequest):  Observable<GetStudentListResponse>
}
