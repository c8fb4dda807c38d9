/*
 * Watches each network reply for a sign that the login session has ended. If the session key is
 * still the one the request was sent with, it calls onSessionExpired on the account dependency and
 * passes the reply's data to com.ss.android.token.d.a. A BaseResponse body is judged by
 * isSessionExpired(), and any other body by a public err_no field equal to ErrNo.UserNotLogin.
 * Exceptions thrown by these checks are swallowed, and the reply is returned as received.
 */
package com.edu.android.common.network2

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.v
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.network.BaseResponse
import belbevio.ErrNo

class SessionExpiryInterceptor : com.bytedance.retrofit2.b.a_2 {

    override fun a(chain: com.bytedance.retrofit2.b.a_2.a_3?): v<*> {
        // The session the request went out with: a reply to an older session (or to none) does not
        // expire one that began while the request was under way.
        val sentWith = runCatching { ServiceManager.getService(IAccountDepend::class.java).getSessonKey() }.getOrNull()
        val response = chain!!.a(chain.a())
        val body = response.e()

        if (response.d() && body != null) {
            try {
                // A BaseResponse is settled here and returned whether expired or not, so the
                // reflective check below runs only for other bodies or when this block throws.
                if (body is BaseResponse<*>) {
                    if (body.isSessionExpired() && sentWith == ServiceManager.getService(IAccountDepend::class.java).getSessonKey()) {
                        // login expiry
                        ServiceManager.getService(IAccountDepend::class.java).onSessionExpired()

                        if (response.a() != null) {
                            com.ss.android.token.d.a(response.a()!!.a(), response.c(), false, null)
                        } else {
                            com.ss.android.token.d.a("", response.c(), false, null)
                        }
                    }
                    return response
                }
            } catch (e: Exception) {
                // do nothing
            }

            try {
                // getField sees only public fields, so a body without a public err_no throws here
                // and is left untouched by the catch.
                val field = body.javaClass.getField("err_no")
                field.setAccessible(true)

                if (field.type.isAssignableFrom(ErrNo::class.java)) {
                    val err_no = field.get(body) as ErrNo
                    // A body lacking a public err_tips field throws here, so the UserNotLogin
                    // check runs only when both fields exist.
                    val f = body.javaClass.getField("err_tips")
                    f.setAccessible(true)
                    if (err_no == ErrNo.UserNotLogin && sentWith == ServiceManager.getService(IAccountDepend::class.java).getSessonKey()) {
                        // login expiry
                        ServiceManager.getService(IAccountDepend::class.java).onSessionExpired()

                        if (response.a() != null) {
                            com.ss.android.token.d.a(response.a()!!.a(), response.c(), false, null)
                        } else {
                            com.ss.android.token.d.a("", response.c(), false, null)
                        }
                    }
                }
            } catch (e: Exception) {
                // do nothing
            }
        }

        return response
    }
}
