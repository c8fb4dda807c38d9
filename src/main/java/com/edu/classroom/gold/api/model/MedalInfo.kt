/*
 * Compares by value over comboCount and medalName and builds the hash from the same two fields, so
 * equal medals hash alike; e.g. count 5 with no name hashes to 155.
 */
package com.edu.classroom.gold.api.model

import com.google.gson.annotations.SerializedName

/**
 * The right-answer combo medal (honor_type 1): the longest run of right answers and its title.
 */
class MedalInfo(
    @SerializedName("combo_count")
    val comboCount: Int = 0,
    @SerializedName("medal_name")
    val medalName: String? = null
) : Honor(MEDAL) {

    override fun equals(other: Any?): Boolean =
        other is MedalInfo && other.comboCount == comboCount && other.medalName == medalName

    override fun hashCode(): Int = 31 * comboCount + (medalName?.hashCode() ?: 0)

    companion object {
        const val MEDAL = 1
    }
}
