/*
 * Declares three POST endpoints for stimulate data, each annotated with @Retry(count = 2). The
 * rank list and account calls return coroutine Deferred values for callers to await. The award
 * config call returns an RxJava Single for callers to subscribe to. Each endpoint takes and
 * returns the request and response message types from edu.drariza.stimulate.
 */
package com.edu.classroom.fetcher

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.stimulate.GetAwardConfigRequest
import edu.drariza.stimulate.GetAwardConfigResponse
import edu.drariza.stimulate.GetAwardRankRequest
import edu.drariza.stimulate.GetAwardRankResponse
import edu.drariza.stimulate.GetUserStimulateStatisticRequest
import edu.drariza.stimulate.GetUserStimulateStatisticResponse

import io.reactivex.Single

import kotlinx.coroutines.Deferred

interface StimulateDataFetcher {

    @POST("/classroom/stimulate/v1/get_award_rank/")
    @Retry(count = 2)
    fun getRemoteRankList(@Body request: GetAwardRankRequest): Deferred<GetAwardRankResponse>

    @POST("/classroom/stimulate/v1/get_user_stimulate_statistic/")
    @Retry(count = 2)
    fun getRemoteAccount(@Body request: GetUserStimulateStatisticRequest): Deferred<GetUserStimulateStatisticResponse>

    @POST("/classroom/stimulate/v1/get_award_config/")
    @Retry(count = 2)
    fun getAwardConfig(@Body request: GetAwardConfigRequest): Single<GetAwardConfigResponse>
}
