/*
 * Declares the three POST endpoints of the raise-hand service: raising a hand, reading the user's
 * current raise-hand state, and putting the hand down. Each one takes a request body and is marked
 * Retry(2). Raising a hand returns an Observable, while the status and put-down calls return a
 * Single.
 */
package com.edu.classroom.tools.handup.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.handup.GetUserHandupRequest
import edu.drariza.handup.GetUserHandupResponse
import edu.drariza.handup.HandupRequest
import edu.drariza.handup.HandupResponse
import edu.drariza.handup.PutDownRequest
import edu.drariza.handup.PutDownResponse
import io.reactivex.Observable
import io.reactivex.Single

interface IHandUpApi {

    @POST("/classroom/tools/handup/v1/handup")
    @Retry(2)
    fun handUp(@Body request: HandupRequest): Observable<HandupResponse>


    @POST("/classroom/tools/handup/v1/get_user_handup")
    @Retry(2)
    fun getHandUpStatus(@Body request: GetUserHandupRequest): Single<GetUserHandupResponse>

    @POST("/classroom/tools/handup/v1/put_down")
    @Retry(2)
    fun putDown(@Body request: PutDownRequest): Single<PutDownResponse>

    companion object
}
