/*
 * Gson-mapped common fields of a reply. ApiErrorInterceptor throws when errNo is non-zero.
 * toString reads the lateinit message and errTips, so it throws if either was never set.
 */
package com.edu.classroom.base.network

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    companion object {
        private const val VALUE_ONE = 1
        private const val VALUE_THREE = 3
        private const val VALUE_FOUR = 4
    }

    @SerializedName("message")
    lateinit var message: String


    @SerializedName("err_no")
    var errNo = 0
        private set


    @SerializedName("err_tips")
    lateinit var errTips: String

    override fun toString(): String {
        return "BaseResponse{message='" + message + "', errNo='" + errNo + "'," +
                " errTips='" + errTips + '\''.toString() + '}'.toString()
    }

}
