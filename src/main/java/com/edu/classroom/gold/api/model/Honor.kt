package com.edu.classroom.gold.api.model

import com.google.gson.annotations.SerializedName

/**
 * An honor a student holds in the coin ranking (JSON). honor_type tells the kind; HonorDeserializer
 * reads the kinds it knows (1: MedalInfo) and drops the others.
 */
open class Honor(
    @SerializedName("honor_type")
    val honorType: Int = 0
)
