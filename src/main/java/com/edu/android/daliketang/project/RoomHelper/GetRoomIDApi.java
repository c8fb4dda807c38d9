/*
 * Declares a GET request to classroom/demo/v1/fast_create_room/ whose query string comes from the
 * given map, returning b_2 typed with CreateRoomBean.
 */
package com.edu.android.daliketang.project.RoomHelper;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface GetRoomIDApi {
    @GET(a = "classroom/demo/v1/fast_create_room/")
    @Headers(a = "Content-Type: application/json")
    b_2<CreateRoomBean> get(@QueryMap Map<String, String> params);
}
