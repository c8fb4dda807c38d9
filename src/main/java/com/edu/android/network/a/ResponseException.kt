/*
 * Exception built from a BaseResponse, taking its message and keeping its code.
 */
package com.edu.android.network.a

import com.edu.android.network.BaseResponse

class ResponseException(baseResponse: BaseResponse<*>) : Exception(baseResponse.message) {
    private val response: BaseResponse<*> = baseResponse
    private val code: Int = response.code
}
