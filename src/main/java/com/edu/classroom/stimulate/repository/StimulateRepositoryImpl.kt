/*
 * Fetches a room's award configuration through Retrofit as the AwardConfigApi implementation. The
 * Retrofit service is created on the first fetch and reused for later calls. Each fetch wraps the
 * room id in a GetAwardConfigRequest and returns the service's Single.
 */
package com.edu.classroom.stimulate.repository

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.stimulate.common.AwardConfigApi
import com.edu.classroom.stimulate.fetcher.StimulateDataFetcher
import edu.drariza.stimulate.GetAwardConfigRequest
import edu.drariza.stimulate.GetAwardConfigResponse
import io.reactivex.Single
import javax.inject.Inject

class StimulateRepositoryImpl @Inject constructor(
    private val retrofit: RetrofitClient
) : AwardConfigApi {

    private val stimulateApiLazy = lazy {
        retrofit.create(StimulateDataFetcher::class.java)
    }

    private fun getStimulateApi() = stimulateApiLazy.value

    override fun fetchAwardConfig(roomId: String): Single<GetAwardConfigResponse> {
        val request = GetAwardConfigRequest.Builder()
            .room_id(roomId)
            .build()
        return getStimulateApi().getAwardConfig(request)
    }
}
