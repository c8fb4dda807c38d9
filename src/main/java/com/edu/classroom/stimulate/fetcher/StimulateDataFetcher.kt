/*
 * Declares an HTTP service interface for three POST endpoints of the stimulate API. Each method
 * sends its request object as the body and returns the response type for that endpoint. The first
 * two return coroutine Deferred values and the third returns an RxJava Single, so callers await or
 * subscribe depending on which method they use.
 */
package com.edu.classroom.stimulate.fetcher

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

  @POST("/classroom/stimulate/v1/get_user_stimulate_statistic/")
  @Retry(2)
  fun getRemoteAccount(@Body request: GetUserStimulateStatisticRequest): Deferred<GetUserStimulateStatisticResponse>

  @POST("/classroom/stimulate/v1/get_award_rank/")
  @Retry(2)
  fun getRemoteRankList(@Body request: GetAwardRankRequest): Deferred<GetAwardRankResponse>

  @POST("/classroom/stimulate/v1/get_award_config/")
  @Retry(2)
  fun getAwardConfig(@Body request: GetAwardConfigRequest): Single<GetAwardConfigResponse>

}
