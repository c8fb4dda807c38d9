/*
 * Declares one call that asynchronously fetches a room's award configuration as a Single.
 */
package com.edu.classroom.stimulate.common

import edu.drariza.stimulate.GetAwardConfigResponse

import io.reactivex.Single

/**
 * 获取奖励详情
 */

interface AwardConfigApi {

    fun fetchAwardConfig(roomId: String): Single<GetAwardConfigResponse>

}
