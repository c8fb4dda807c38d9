/*
 * Wraps a no-argument callback as an RxJava Consumer of the register response; accept ignores the
 * response and just runs the callback.
 */
package com.edu.android.daliketang.account.activity

import belbevio.EcStudentV1RegisterResponse
import io.reactivex.functions.Consumer

class LoginSuccessConsumer(private val callback: (() -> Unit)) :
    Consumer<EcStudentV1RegisterResponse> {

    override fun accept(t: EcStudentV1RegisterResponse) {
        onRegisterSuccess(t)
    }

    fun onRegisterSuccess(response: EcStudentV1RegisterResponse) {
        callback()
    }
}
