/*
 * Gson writes both private-set fields; last_level is recomputed from lastLevelValue on each read.
 */
package com.edu.classroom.follow.api.model

import com.edu.classroom.base.network.BaseResponse
import com.google.gson.annotations.SerializedName
import edu.drariza.follow.FollowLevel

/**
 * The student's last follow-reading of one content in a room (JSON, /ev/follow/v1/user_record/):
 * its follow id and level (UnknownLevel when there is none).
 */
class UserFollowRecord : BaseResponse() {

    /**
     * Stays "" when the JSON carries no last_follow_id, as the object is built through its no-arg
     * constructor.
     */
    @SerializedName("last_follow_id")
    var last_follow_id: String = ""
        private set

    @SerializedName("last_level")
    var lastLevelValue: Int = 0
        private set

    val last_level: FollowLevel
        get() = FollowLevel.fromValue(lastLevelValue) ?: FollowLevel.UnknownLevel
}
