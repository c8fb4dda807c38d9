package com.edu.classroom.base.network

/**
 * JSON reply of the classroom API: message, err_no and err_tips. A non-zero err_no makes
 * ApiErrorInterceptor fail the call with ApiServerException.
 */
open class ApiResponse : BaseResponse()
