/*
 * Holds the send_type code that Gson reads from a teacher-send extra and exposes it as a
 * TeacherSendType. Equality, hash and string form are all based on that code alone. Each method
 * first asks the patch hook and returns its result when the hook reports support.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TeacherSendStimulateExtra(
    @SerializedName("send_type")
    private var sendType: Int? = 0
) {
    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }

    /**
     * A null code is read as 0, and fromCode maps that to TeacherSendTypeUnknown.
     */
    fun getSendType(): TeacherSendType {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, redirectPatch, false, 7999)
        if (result.isSupported) {
            return result.result as TeacherSendType
        }
        return TeacherSendType.fromCode(sendType ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            redirectPatch,
            false,
            8004
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Two extras are equal when their raw codes match, including both null. A null code and 0
        // are therefore unequal even though both map to the unknown send type.
        return this === other || other is TeacherSendStimulateExtra && sendType == other.sendType
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            redirectPatch,
            false,
            8003
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // A null code hashes to 0, the same as Int 0, which stays consistent with equals because
        // unequal objects may share a hash.
        return this.sendType?.hashCode() ?: 0
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, redirectPatch, false, 8002)
        if (result.isSupported) {
            return result.result as String
        }
        // This prints the raw code, or "null" when Gson left it unset, not the mapped enum.
        return "TeacherSendStimulateExtra(type=$sendType)"
    }
}
