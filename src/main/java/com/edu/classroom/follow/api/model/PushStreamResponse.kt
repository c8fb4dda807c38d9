/*
 * Gson writes the private-set fields. level is derived on each read, and numbers without a
 * FollowLevel give UnknownLevel.
 */
package com.edu.classroom.follow.api.model

import com.edu.classroom.base.network.BaseResponse
import com.google.gson.annotations.SerializedName
import edu.drariza.follow.FollowLevel

/**
 * Reply to one pushed chunk of follow-reading audio (JSON): whether the server wants more audio
 * and, once it has scored the reading, the level.
 */
class PushStreamResponse : BaseResponse() {

    /**
     * If the JSON lacks need_continue, true stays, because the object is built through its no-arg
     * constructor and the initializer runs.
     */
    @SerializedName("need_continue")
    var needContinue: Boolean = true
        private set

    @SerializedName("level")
    var levelValue: Int = 0
        private set

    @SerializedName("text")
    var text: String? = null
        private set

    val level: FollowLevel
        get() = FollowLevel.fromValue(levelValue) ?: FollowLevel.UnknownLevel
}
