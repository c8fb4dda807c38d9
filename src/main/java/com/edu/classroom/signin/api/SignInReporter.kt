/*
 * Logs the attempt, success and failure events of signing in under the "sign" logger, each with an
 * empty Bundle.
 */
package com.edu.classroom.signin.api

import android.os.Bundle
import com.edu.classroom.base.log.BaseLogger

object SignInReporter : BaseLogger("sign") {

    fun signIn() {
        info("sign_in", Bundle())
    }

    fun signInSuccess() {
        info("sign_in_success", Bundle())
    }

    fun signInFailed() {
        info("sign_in_failed", Bundle())
    }

}
