/*
 * Declares the chat HTTP endpoints as Retrofit-style methods that return RxJava Singles. They poll
 * a room's messages with a cursor and live id, fetch a room's call info, and post a message as
 * form fields.
 */
package com.edu.classroom.im.api.provider.apiservice;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry;
import com.edu.classroom.im.api.entity.ImPostResponse;

import io.reactivex.Single;

public interface ImApiService {

    /**
     * 获取聊天消息
     */
    @GET("/hotsoon/room/{hotsoonRoomId}/_fetch_message_polling/")
    Single<Object> getImChatInfo(@Path("hotsoonRoomId") String roomId,
                                 @Query("cursor") String cursor,
                                 @Query("live_id") String liveId);

    /**
     * Only this endpoint carries the Retry annotation, with the value 1; the other two are
     * declared without it.
     */
    @Retry(1)
    @FormUrlEncoded
    @POST("/ev/chat/v1/call_info/")
    Single<Object> getRoomCallInfo(@Field("room_id") String roomId);

    /**
     * 发聊天消息
     */
    @FormUrlEncoded
    @POST("/ev/chat/v1/post_message/")
    Single<ImPostResponse> submitMyMessage(@Field("room_id") String roomId,
                                           @Field("content") String content);

}
