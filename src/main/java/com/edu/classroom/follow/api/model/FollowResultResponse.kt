/*
 * Gson fills levelValue from "level" despite the private setter. level turns it into a FollowLevel
 * on each read, giving UnknownLevel when fromValue finds none.
 */
package com.edu.classroom.follow.api.model

import com.edu.classroom.base.network.BaseResponse
import com.google.gson.annotations.SerializedName
import edu.drariza.follow.FollowLevel

/**
 * The score of a finished follow-reading (JSON, /ev/follow/v1/submit/).
 */
class FollowResultResponse : BaseResponse() {

    @SerializedName("level")
    var levelValue: Int = 0
        private set

    val level: FollowLevel
        get() = FollowLevel.fromValue(levelValue) ?: FollowLevel.UnknownLevel

    /**
     * Prints the mapped level, not the raw number.
     */
    override fun toString(): String = "FollowResultResponse(level=$level)"
}
