/*
 * Fetches one page of award ranks for a room and currency through the StimulateDataFetcher
 * Retrofit service and returns the response as received, honors included. A patch hook is checked
 * first, and when it reports support its result replaces the request.
 */
package com.edu.classroom.award

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.fetcher.StimulateDataFetcher
import com.edu.classroom.stimulate.common.AwardRankApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.AwardCurrency
import edu.drariza.stimulate.GetAwardRankRequest
import edu.drariza.stimulate.GetAwardRankResponse
import javax.inject.Inject

class RemoteAwardRankSource @Inject constructor(
    private val retrofit: RetrofitClient
) : AwardRankApi {
    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }

    override suspend fun fetchAwardRank(
        roomId: String,
        currency: AwardCurrency
    ): GetAwardRankResponse {
        val proxy = PatchProxy.proxy(arrayOf(roomId, currency), this, redirectPatch, false, 9994)
        return if (proxy.isSupported) {
            proxy.result as GetAwardRankResponse
        } else {
            // This is a single page: offset 0 and at most 1000 entries, so later entries are not
            // fetched.
            val request: GetAwardRankRequest = GetAwardRankRequest.Builder()
                .room_id(roomId)
                .currency(currency)
                .offset(0)
                .count(1000)
                .build()

            // Unlike AwardRankRepository, the awaited response is returned without rebuilding, so
            // honor lists stay in place.
            retrofit
                .create(StimulateDataFetcher::class.java)
                .getRemoteRankList(request)
                .await()
        }
    }
}
