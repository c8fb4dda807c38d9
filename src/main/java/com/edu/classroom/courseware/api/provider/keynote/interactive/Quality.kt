/*
 * Pairs a quality type string with a QualityReason, read by Gson from the JSON keys "quality_type"
 * and "reason", with value equality over both fields.
 */
package com.edu.classroom.courseware.api.provider.keynote.interactive

import com.google.gson.annotations.SerializedName

internal class Quality(
    @SerializedName("quality_type")
    val qualityType: String,

    @SerializedName("reason")
    val reason: QualityReason
) {

    override fun toString(): String {
        return "Quality(type=$qualityType, reason=$reason)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Quality) return false

        if (qualityType != other.qualityType) return false
        if (reason != other.reason) return false

        return true
    }

    /**
     * The hash folds in reason with factor 31, matching the two fields equals compares, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = qualityType.hashCode()
        result = 31 * result + reason.hashCode()
        return result
    }


}
