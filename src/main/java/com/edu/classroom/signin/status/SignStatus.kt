/*
 * Sign-in states that SignInViewModel receives from SignStateStore and republishes through
 * signStatus.
 */
package com.edu.classroom.signin.status

import com.meituan.robust.ChangeQuickRedirect

enum class SignStatus {
    UNSPECIFIED,
    SIGN_ON,
    SIGN_OFF;

    companion object {
        @JvmField var quickRedirect: ChangeQuickRedirect? = null
    }
}
