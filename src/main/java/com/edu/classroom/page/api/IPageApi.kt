/*
 * Declares the Retrofit POST endpoint that fetches a board sequence id, returned as a single-shot
 * RxJava Single.
 */
package com.edu.classroom.page.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.page.GetSeqIdRequest
import edu.drariza.page.GetSeqIdResponse
import io.reactivex.Single

interface IPageApi {
    @POST("/classroom/courseware/board/v1/get_seq_id/")
    fun getSequenceId(@Body request: GetSeqIdRequest): Single<GetSeqIdResponse>
}
