/*
 * Gson model for sign-in stimulus extra data, where only signContent can be read from outside the
 * class.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

data class SignStimulateExtra(
    /** 是否是课程第一次签到 */
    @SerializedName("is_first")
    private val isFirst: Boolean? = null,
    /** 签到场景 */
    @SerializedName("scene")
    private val scene: Int? = null,
    /** 奖励文案 */
    @SerializedName("sign_content")
    val signContent: String? = null
)
