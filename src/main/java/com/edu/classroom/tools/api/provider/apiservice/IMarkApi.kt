/*
 * Declares a Retrofit-style service with four POST endpoints, for adding, deleting and listing
 * marks and for uploading a mark image. Each takes its request object as the HTTP body and returns
 * an RxJava Single that emits the matching response type.
 */
package com.edu.classroom.tools.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.mark.AddMarkRequest
import edu.drariza.mark.AddMarkResponse
import edu.drariza.mark.DeleteMarkRequest
import edu.drariza.mark.DeleteMarkResponse
import edu.drariza.mark.MarkListRequest
import edu.drariza.mark.MarkListResponse
import edu.drariza.mark.UploadMarkImgRequest
import edu.drariza.mark.UploadMarkImgResponse
import io.reactivex.Single

interface IMarkApi {
    @POST("/classroom/mark/v1/add_mark/")
    fun addMark(@Body request: AddMarkRequest): Single<AddMarkResponse>

    @POST("/classroom/mark/v1/delete_mark/")
    fun deleteMark(@Body request: DeleteMarkRequest): Single<DeleteMarkResponse>

    @POST("/classroom/mark/v1/mark_list/")
    fun fetchMarkList(@Body request: MarkListRequest): Single<MarkListResponse>

    @POST("/classroom/mark/v1/upload_mark_img/")
    fun uploadMarkImg(@Body request: UploadMarkImgRequest): Single<UploadMarkImgResponse>

    /**
     * The empty companion object lets extension functions be declared on IMarkApi itself.
     */
    companion object
}
