/*
 * Declares the HTTP endpoints for chat: posting a message returns an Observable, and fetching the
 * user's ban status returns a Single; both send their request object as the POST body.
 */
package com.edu.classroom.im.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.chat.GetUserBanStatusRequest
import edu.drariza.chat.GetUserBanStatusResponse
import edu.drariza.chat.PostMessageRequest
import edu.drariza.chat.PostMessageResponse
import io.reactivex.Observable
import io.reactivex.Single

interface ImApiService2 {
    /**
     * 发消息
     */
    @POST("/classroom/chat/v1/post_message/")
    fun sendMessage(@Body request: PostMessageRequest): Observable<PostMessageResponse>

    @POST("/classroom/chat/v1/get_user_ban_status/")
    fun getUserBanStatus(@Body request: GetUserBanStatusRequest): Single<GetUserBanStatusResponse>
}
