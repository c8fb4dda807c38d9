/*
 * Declares the Retrofit-style endpoints that fetch channel messages. Each one returns a Single of
 * the same type that MessageCodec.parseResponse accepts, so either codec can decode the result.
 * Every call takes its full address through @Url and names the wanted response content type.
 */
package com.edu.classroom.channel.net

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Header
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.bytedance.retrofit2.http.Url
import io.reactivex.Single

interface PollApiService {

    /**
     * General polling posts a form. Cursor, ack ids, fetch time, identity, last rtt and
     * internal_ext go as fields, extraParams are merged in as further fields, and monitor travels
     * as a header instead.
     */
    @FormUrlEncoded
    @POST
    fun pollGeneralMessages(
        @Url vigoUlr: String,
        @Field(a = "cursor") cursor: String?,
        @Field(a = "ack_ids") ackIds: String?,
        @Field(a = "fetch_time") fetchTime: Long,
        @Field(a = "identity") identity: String?,
        @Field(a = "last_rtt") lastRtt: Long,
        @Field(a = "internal_ext") internalExt: String?,
        @FieldMap extraParams: Map<String, String>?,
        @Header(a = "monitor") monitor: Int,
        @Field(a = "resp_content_type") responseContentType: String
    ): Single<g>

    /**
     * Emergent polling sends cursor, ack ids and fetch time as query parameters on a GET, with no
     * identity, rtt, extras or header.
     */
    @GET
    fun pollEmergentMessages(
        @Url url: String,
        @Query(a = "cursor") cursor: String?,
        @Query(a = "ack_ids") ackIds: String?,
        @Query(a = "fetch_time") fetchTime: Long,
        @Query(a = "resp_content_type") responseContentType: String
    ): Single<g>

    /**
     * Takes no cursor or ids, so whatever selects the data must already be carried in the URL.
     */
    @GET
    fun fetchGapData(
        @Url url: String,
        @Query(a = "resp_content_type") responseContentType: String
    ): Single<g>
}
