package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

/**
 * 荣誉内容
 */
data class HonorContent(
    /** 荣誉id */
    @SerializedName("honor_id")
    val honorId: String? = "",
    /** 本次获得的荣誉 */
    @SerializedName("obtained_honors")
    val obtainedHonors: List<Honor>? = null
)
