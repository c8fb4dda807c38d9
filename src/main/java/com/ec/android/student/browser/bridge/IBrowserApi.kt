/*
 * Declares the HTTP calls that the browser bridge makes, for a Retrofit-style client that builds
 * the implementation from these annotations. Each method takes its full URL at call time through
 * @Url, and every method except uploadPicture also takes a header list. All of them return a call
 * wrapper, which is typed String except for the JSON post.
 */
package com.ec.android.student.browser.bridge

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c.f
import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.c.h
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.Multipart
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Part
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url

interface IBrowserApi {
    @GET
    fun fetchGet(
        @Url url: String, @AddCommonParam boolean: Boolean,
        @HeaderList list: List<com.bytedance.retrofit2.a.b_2>,
        @QueryMap map: Map<String, String>
    ): b_2<String>

    /**
     * Map entries are sent form-encoded in the request body, whereas fetchGet sends them as query
     * parameters.
     */
    @FormUrlEncoded
    @POST
    fun fetchPost(
        @Url url: String, @AddCommonParam boolean: Boolean,
        @HeaderList list: List<com.bytedance.retrofit2.a.b_2>,
        @FieldMap map: Map<String, String>
    ): b_2<String>

    @POST
    fun fetchPostJson(
        @Url url: String, @AddCommonParam boolean: Boolean,
        @HeaderList list: List<com.bytedance.retrofit2.a.b_2>,
        @Body body: h
    ): b_2<g>

    /**
     * Sends a multipart request with one part named image, and unlike fetchGet, the query map here
     * may be null.
     */
    @Multipart
    @POST
    fun uploadPicture(
        @Url url: String,
        @AddCommonParam boolean: Boolean,
        @QueryMap map: Map<String, String>?,
        @Part(a = "image") part: f
    ): b_2<String>
}
