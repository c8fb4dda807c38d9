/*
 * Reports the three stages of sending a captcha: it started, it succeeded with a response, or it
 * failed with a response and an integer code.
 */
package com.edu.android.daliketang.account.activity

import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.d.a.h

/**
 *   验证码发送回调
 */
interface CaptchaSendCallback {
    fun onStart()
    fun onSuccess(response: d<h>)
    fun onFailure(response: d<h>, code: Int)
}
