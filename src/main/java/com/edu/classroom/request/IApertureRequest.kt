/*
 * Declares POST endpoints for the link-mic workflow. Each endpoint sends a request message and
 * gets a typed response through RxJava2, with @Retry(retryCount = 2) asking the retry adapter to
 * repeat failed calls. Two endpoints return Observable and three return Single. Callers get an
 * implementation through getService.
 */
package com.edu.classroom.request

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.stage.ApplyLinkMicRequest
import edu.drariza.stage.ApplyLinkMicResponse
import edu.drariza.stage.DownMicRequest
import edu.drariza.stage.DownMicResponse
import edu.drariza.stage.GetRankOfApplicantsRequest
import edu.drariza.stage.GetRankOfApplicantsResponse
import edu.drariza.stage.UnapplyLinkMicRequest
import edu.drariza.stage.UnapplyLinkMicResponse
import edu.drariza.stage.UpdateUpMicStateRequest
import edu.drariza.stage.UpdateUpMicStateResponse
import io.reactivex.Observable
import io.reactivex.Single

interface IApertureRequest {
    /**
     * Returns an Observable, as the ranking call does, while the unapply, down and state-update
     * calls return Single.
     */
    @POST(a = "/classroom/media/link_mic/v1/apply/")
    @Retry(retryCount = 2)
    fun requestMic(@Body request: ApplyLinkMicRequest): Observable<ApplyLinkMicResponse>

    @POST(a = "/classroom/media/link_mic/v1/unapply/")
    @Retry(retryCount = 2)
    fun unRequestMic(@Body request: UnapplyLinkMicRequest): Single<UnapplyLinkMicResponse>

    @POST(a = "/classroom/media/link_mic/v1/down/")
    @Retry(retryCount = 2)
    fun endMicLink(@Body request: DownMicRequest): Single<DownMicResponse>

    @POST(a = "/classroom/media/link_mic/v1/update_up_mic_state/")
    @Retry(retryCount = 2)
    fun onRtcPushSuccess(@Body request: UpdateUpMicStateRequest): Single<UpdateUpMicStateResponse>

    @POST(a = "/classroom/media/link_mic/v1/get_rank_of_applicants/")
    @Retry(retryCount = 2)
    fun requestMicOrder(@Body request: GetRankOfApplicantsRequest): Observable<GetRankOfApplicantsResponse>

    companion object {
        var patchRedirect: ChangeQuickRedirect? = null

        fun getService(): IApertureRequest {
            // If a Robust patch redirect is installed and supports this method, the service it
            // returns is used and nothing is built.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 9998)
            if (result.isSupported) {
                return (result.result as IApertureRequest)
            }
            // Otherwise the service is created from the network service held by
            // ClassroomConfig.instance, so that instance and its networkService must be available
            // when this is called.
            return ClassroomConfig.instance.networkService.create(IApertureRequest::class.java)
        }
    }
}
