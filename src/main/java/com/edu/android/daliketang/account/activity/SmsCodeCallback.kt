/*
 * Reports the three stages of an SMS code request: it started, it succeeded with a response, or it
 * failed with a response and an integer code.
 */
package com.edu.android.daliketang.account.activity

import com.bytedance.sdk.account.api.a.d
import com.bytedance.sdk.account.d.a.f

interface SmsCodeCallback {
    fun onStart()
    fun onSuccess(response: d<f>)
    fun onFailure(response: d<f>, code: Int)
}
