/*
 * Repository implementation that builds a BallotApi client from the global classroom network
 * service.
 */
package com.edu.classroom.tools.ballot

import com.edu.classroom.base.config.ClassroomConfig
import javax.inject.Inject

class BallotRepositoryImpl @Inject constructor() : BallotRepository {
    private val api: BallotApi = ClassroomConfig.instance.networkService.create(BallotApi::class.java)

}
