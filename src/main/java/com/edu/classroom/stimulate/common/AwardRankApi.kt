/*
 * Declares a suspending fetch of a room's award ranking for one currency; the result may be null.
 */
package com.edu.classroom.stimulate.common

import edu.drariza.common.AwardCurrency
import edu.drariza.stimulate.GetAwardRankResponse

interface AwardRankApi {
    /**
     * 获取激励排行榜
     */
    suspend fun fetchAwardRank(roomId: String, currency: AwardCurrency): GetAwardRankResponse?
}
