/*
 * Gson model of one honor entry, holding a raw type code and a consecutive-correct-answer count.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

data class Honor(
    /** 荣誉类型 */
    @SerializedName("honor_type")
    private val type: Int? = 0,
    /** 连续答对题数 */
    @SerializedName("continuous_right_cnt")
    val continuous_right_cnt: Int? = 0
)
