/*
 * Retrofit-style service for the profile endpoints; each method returns an RxJava Single that
 * emits one parsed response or an error. The avatar goes up as a multipart part named
 * "upload_data", and a new name goes up as the form field "name".
 */
package com.edu.android.daliketang.mine;

import com.bytedance.retrofit2.c.e;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Part;
import com.edu.android.daliketang.mine.model.AvatarUploadResult;

import io.reactivex.Single;

public interface IMineApi {

  @POST("/ev/me/v1/upload_avatar/")
  @Multipart
  Single<AvatarUploadResult> postAvatar(@Part("upload_data") e body);

  @GET("/ev/me/v1/last_modify_time/")
  Single<Object> getLastChangeNameTime();

  @POST("/ev/me/v1/modify_name/")
  @FormUrlEncoded
  Single<Object> updateName(@Field("name") String name);
}
