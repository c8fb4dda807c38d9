/*
 * Passes the request on unchanged. When d() is true and e() is non-null, it hands the result to
 * each registered ResponseInterceptor in the order they were added.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.v

class GlobalInterceptor : a_2 {
    private val interceptors = mutableListOf<ResponseInterceptor>()

    fun addInterceptor(interceptor: ResponseInterceptor) {
        interceptors.add(interceptor)
    }

    @Throws(Exception::class)
    override fun a(chain: a_2.a_3?): v<*> {
        val response = chain!!.a(chain.request())
        if (!response.d() || response.e() == null) {
            return response
        }
        interceptors.forEach {
            try {
                // The returned value is ignored. Exceptions are only printed, so one failing
                // interceptor neither stops the others nor fails the call.
                it.processResponse(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return response
    }
}
