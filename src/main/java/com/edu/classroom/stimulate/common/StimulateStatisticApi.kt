/*
 * Declares a suspending fetch of one user's stimulate statistics; the result may be null.
 */
package com.edu.classroom.stimulate.common

import edu.drariza.stimulate.GetUserStimulateStatisticResponse

/**
 * 获取用户奖励统计信息
 */
interface StimulateStatisticApi {
    suspend fun fetchStatistic(userId: String): GetUserStimulateStatisticResponse?
}
