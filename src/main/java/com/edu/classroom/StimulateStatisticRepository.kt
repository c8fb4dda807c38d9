/*
 * Fetches user stimulate statistics for a room and implements StimulateStatisticApi through an
 * injected RetrofitClient. The room id goes into a builder-made request, a StimulateDataFetcher
 * service is created from the client, and the suspending function awaits the remote response.
 */
package com.edu.classroom

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.fetcher.StimulateDataFetcher
import com.edu.classroom.stimulate.common.StimulateStatisticApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.stimulate.GetUserStimulateStatisticRequest
import edu.drariza.stimulate.GetUserStimulateStatisticResponse
import javax.inject.Inject

class StimulateStatisticRepository @Inject constructor(
    private val retrofit: RetrofitClient,
) : StimulateStatisticApi {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override suspend fun fetchStatistic(roomId: String): GetUserStimulateStatisticResponse {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf(roomId), this, changeQuickRedirect, false, 4204)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as GetUserStimulateStatisticResponse
        } else {
            val request =
                GetUserStimulateStatisticRequest.Builder().room_id(roomId).build()
            // create is called on every fetch, and nothing is cached here.
            val statApi = retrofit.create(StimulateDataFetcher::class.java)
            // There is no try/catch, so any failure from await propagates to the coroutine caller.
            return statApi.getRemoteAccount(request).await()
        }

    }
}
