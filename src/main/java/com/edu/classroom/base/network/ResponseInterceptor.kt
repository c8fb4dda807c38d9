/*
 * Hook called by GlobalInterceptor, which discards the returned value.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.v

interface ResponseInterceptor {
    fun processResponse(response: v<*>): v<*>
}
