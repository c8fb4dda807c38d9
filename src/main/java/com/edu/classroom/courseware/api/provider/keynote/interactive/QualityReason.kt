/*
 * Holds a numeric code and a description read by Gson from "code" and "description"; the
 * description is private, so other code sees it only through toString.
 */
package com.edu.classroom.courseware.api.provider.keynote.interactive

import com.google.gson.annotations.SerializedName

internal class QualityReason(
    @SerializedName("code")
    val code: Int,

    @SerializedName("description")
    private val description: String
) {

    override fun toString(): String {
        return "QualityReason(code=$code, desc=$description)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QualityReason) return false

        if (code != other.code) return false
        if (description != other.description) return false

        return true
    }

    /**
     * For example, code 2 gives 62 plus the description hash, so objects that are equal by both
     * fields hash alike.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + description.hashCode()
        return result
    }


}
