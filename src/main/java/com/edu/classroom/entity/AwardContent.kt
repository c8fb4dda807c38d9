package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

/**
 * 代金币内容
 */
data class AwardContent(
    /** 奖励流水id */
    @SerializedName("award_id")
    val award_id: String? = null,
    /** 本次获得的奖励 */
    @SerializedName("obtained_awards")
    val obtained_awards: List<Award>? = null,
    /** 累计的奖励 */
    @SerializedName("total_awards")
    private val total_awards: List<Award>? = null
)
