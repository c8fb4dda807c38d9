/*
 * Declares the board's Retrofit endpoints, each returning a single-shot Rx Single for one request
 * and its response. Most calls post to a fixed path. getPacketsFromCdn instead takes a full URL at
 * call time. BoardRepositoryImpl builds this interface through RetrofitClient.create and uses it
 * for the paint color update.
 */
package com.edu.classroom.board.repo

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.authorize.UpdateAuthExtraRequest
import edu.drariza.authorize.UpdateAuthExtraResponse
import edu.drariza.board.GetBoardPacketRequest
import edu.drariza.board.GetBoardPacketResponse
import edu.drariza.board.GetPacketRequest
import edu.drariza.board.GetPacketResponse
import edu.drariza.board.PacketList
import edu.drariza.board.PassPacketRequest
import edu.drariza.board.PassPacketResponse
import edu.drariza.board.SubmitPacketRequest
import edu.drariza.board.SubmitPacketResponse
import io.reactivex.Single

interface BoardApi {
    /**
     * Retry(1) comes from the project's retry adapter for the rxjava2 call path; packet fetches,
     * submits and the color update carry it.
     */
    @Retry(1)
    @POST("/classroom/courseware/board/v1/get_board_packet/")
    fun getBoardPacket(@Body request: GetBoardPacketRequest, @ExtraInfo chain: Any): Single<GetBoardPacketResponse>

    @Retry(1)
    @POST("/classroom/courseware/board/v1/get_packet/")
    fun getPacket(@Body request: GetPacketRequest, @ExtraInfo chain: Any): Single<GetPacketResponse>

    /**
     * No fixed path and no Retry annotation, so the whole address comes from the caller's url and
     * a failure is passed straight up.
     */
    @GET
    fun getPacketsFromCdn(@Url url: String, @ExtraInfo chain: Any): Single<PacketList>

    /**
     * Goes to the auth service rather than the board paths and has no ExtraInfo argument, unlike
     * the other calls.
     */
    @Retry(1)
    @POST("/classroom/base/auth/v1/update_auth_extra/")
    fun setPaintColor(@Body request: UpdateAuthExtraRequest): Single<UpdateAuthExtraResponse>

    @Retry(1)
    @POST("/classroom/courseware/board/v1/submit_packet/")
    fun submitPacket(@Body request: SubmitPacketRequest, @ExtraInfo chain: Any): Single<SubmitPacketResponse>

    @Retry(1)
    @POST("/classroom/courseware/board/v1/pass_packet/")
    fun submitPassPacket(@Body request: PassPacketRequest, @ExtraInfo chain: Any): Single<PassPacketResponse>
}
