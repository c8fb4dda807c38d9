/*
 * Rewrites each outgoing request in buildSignedRequest, passes it down the chain, then turns error
 * codes in the returned value from e() into ApiServerException. When d() is false or e() is null,
 * the result is returned without any check. The body is checked first as BaseResponse and then by
 * reflection on public err_no and err_tips fields, so classes that only declare those fields are
 * covered too.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.a.b_2
import com.bytedance.retrofit2.a.c_2
import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.v
import java.io.IOException
import com.edu.classroom.base.config.ClassroomConfig

class ApiErrorInterceptor : a_2 {
    @Throws(Exception::class)
    override fun a(chain: a_2.a_3?): v<*> {
        val request = chain!!.request()
        val response = chain.a(buildSignedRequest(request))
        if (!response.d() || response.e() == null) {
            return response
        }
        val body = response.e()!!
        if (body is BaseResponse) {
            if (body.errNo != 0) {
                throw ApiServerException(body.errNo, body.errTips, body)
            }
        }
        // The exception is held here and thrown after the try block, because a throw inside it
        // would be swallowed by the catch below.
        var exception: ApiServerException? = null
        try {
            val errNoField = body::class.java.getField("err_no")
            errNoField.isAccessible = true
            val errNoType = errNoField.type
            if (errNoType.isAssignableFrom(edu.drariza.common.ErrNo::class.java)) {
                val errNo = errNoField[body] as edu.drariza.common.ErrNo
                val errTipsField = body::class.java.getField("err_tips")
                errTipsField.isAccessible = true
                val errTips = errTipsField[body] as String
                // Because && binds tighter than ||, a SUCCESS errNo with errTips "ok" still
                // throws, while "", "success" or "SUCCESS" pass.
                if (errNo != edu.drariza.common.ErrNo.SUCCESS || errTips.toUpperCase() != "SUCCESS" && !errTips.isEmpty()) {
                    exception = ApiServerException(errNo.value, errTips, body)
                }
            }
            // This check also runs after the ErrNo branch. For an Integer field only a non-zero
            // value throws, whatever errTips holds, e.g. 0 with "failed" passes.
            if (errNoType.isAssignableFrom(Int::class.javaObjectType)) {
                val errNo = errNoField[body] as Int
                val errTipsField = body::class.java.getField("err_tips")
                errTipsField.isAccessible = true
                val errTips = errTipsField[body] as String
                if (errNo != 0) {
                    exception = ApiServerException(errNo, errTips, body)
                }
            }
        } catch (e: Exception) {
            // bodies without these public fields are passed through unchecked
        }
        if (exception != null) {
            throw exception
        }

        return response
    }

    // Adds the app id query parameter and the Classroom-Token header
    @Throws(IOException::class)
    private fun buildSignedRequest(request: c_2): c_2 {
        // f.i.b fills this map from request.b(). After the aid entry is added, every entry,
        // including each repeated value, is passed to requestBuilder.a(k, v).
        val headerList: MutableMap<String, List<String>> = mutableMapOf()
        val args = com.bytedance.frameworks.baselib.network.http.f.i.b(request.b(), headerList)
        headerList["aid"] = listOf(ClassroomConfig.get().appProperty.aid.toString())
        val requestBuilder = com.bytedance.frameworks.baselib.network.http.f.h((args.first + args.second))
        headerList.forEach { (k, vs) ->
            vs.forEach { v ->
                requestBuilder.a(k, v)
            }
        }
        val urlWithParams = requestBuilder.a()

        val newHeaders: MutableList<b_2> = mutableListOf()
        val headers = request.headers
        headers.forEach {
            newHeaders.add(it)
        }
        val userId = ClassroomConfig.get().accountInfo.userId()
        val roomId = ClassroomConfig.get().appName
        val token = ClassroomConfig.get().appKey
        // The value reads user_id=<userId>;room_id=<appName>;token=<appKey>. It is appended after
        // all of the request's original headers.
        val header = b_2("Classroom-Token", "user_id=$userId;room_id=$roomId;token=$token")
        newHeaders.add(header)

        return request
                .newBuilder()
                .url(urlWithParams)
                .a(newHeaders)
                .build()
    }
}
