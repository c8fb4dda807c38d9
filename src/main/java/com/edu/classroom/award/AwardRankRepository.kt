/*
 * Fetches one page of award ranks for a room and currency through the StimulateDataFetcher
 * Retrofit service, then returns it with every honor list emptied, on the ranked entries and on
 * the caller's own entry. A patch hook is checked first, and when it reports support its result is
 * returned instead of making the request.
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

class AwardRankRepository @Inject constructor(
    private val retrofit: RetrofitClient
) : AwardRankApi {
    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }

    override suspend fun fetchAwardRank(roomId: String, currency: AwardCurrency): GetAwardRankResponse {
        val proxy = PatchProxy.proxy(arrayOf(roomId, currency), this, redirectPatch, false, 9983)
        return if (proxy.isSupported) {
            proxy.result as GetAwardRankResponse

        } else {
            // Offset 0 with count 1000 asks for a single page, so entries after the first thousand
            // are never requested.
            val request = GetAwardRankRequest.Builder()
                .room_id(roomId)
                .currency(currency)
                .offset(0)
                .count(1000)
                .build()
            // await suspends until the call finishes. The rebuilt response keeps every other field
            // of the fetched one.
            retrofit.create(StimulateDataFetcher::class.java)
                .getRemoteRankList(request)
                .await()
                .run {
                    // Honors are cleared on every rank entry and on the own entry
                    newBuilder()
                        .rank_list(rank_list.map { it.newBuilder().honors(emptyList()).build() })
                        .self(self.newBuilder().honors(emptyList()).build())
                        .build()
                }
        }
    }
}
