/*
 * Gson model of one stimulus event: a raw business-type code, an extra payload string, optional
 * award and honor contents, and a trigger time in milliseconds.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

/**
 * 激励内容
 */
data class StimulateContent(
    /** 激励业务类型Type: StimulateBizType */
    @SerializedName("stimulate_biz_type")
    private val type: Int? = 0,
    /** 激励附加信息 */
    @SerializedName("stimulate_biz_extra")
    val stimulateExtra: String? = "",
    /** 代金币 */
    @SerializedName("award_content")
    val awardContent: AwardContent? = null,
    /** 荣誉 */
    @SerializedName("honor_content")
    val honorContent: HonorContent? = null,
    /** 触发激励时刻 */
    @SerializedName("ts_ms")
    private val tsMs: Long? = 0
) {
    /**
     * A null type is treated as 0, so a missing code reads as StimulateBizTypeUnknown, while 3
     * gives StimulateBizTypeSign.
     */
    fun getStimulateBizType(): StimulateBizType {
        return StimulateBizType.fromValue(type ?: 0)
    }
}
