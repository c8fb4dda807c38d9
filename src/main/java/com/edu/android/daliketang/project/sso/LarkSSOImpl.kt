/*
 * Answers an SSO library's callbacks: debugger and local-environment checks, logging, a fixed
 * secret file path, and storing the last sign-in time in app preferences.
 */
package com.edu.android.daliketang.project.sso

import android.content.Context
import android.os.Debug
import androidx.annotation.Keep
import com.bytedance.common.utility.Logger
import com.bytedance.sso.lark.SSOHandler
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.prefs.SpHelper

@Keep
class LarkSSOImpl : SSOHandler {
	val TAG = "LarkSSOImpl"

	override fun getCustomSecretPath(): String = "/sdcard/Android/data/com.edu.android.daliketang/cache/validation.prop"

	override fun isDebugMode(c: Context?): Boolean {
		// Debug mode means a debugger is attached right now; the context argument is ignored.
		return Debug.isDebuggerConnected()
	}

	override fun onUserInfoAcquired(email: String?) {
		printLog(TAG, "onUserInfoAcquired email  " + email)
	}

	override fun printLog(tag: String?, msg: String?) {
		Logger.d(tag, msg)
	}

	override fun onSSOSuccess() {
		printLog(TAG, "onSSOSuccess")
	}

	override fun getLastSSOTimestamp(): Long {
		// Returns -1 when no sign-in time has been saved under this key.
		return SpHelper.getAppSp(BaseApplication.appContext).getLong("last_sso_time", -1L)
	}

	override fun isLocalTest(c: Context?): Boolean {
		return (BaseApplication.getApplication() as BaseApplication).isLocalEnv()
	}

	override fun saveSSOTimestamp(timestamp: Long) {
		// Uses the same key the getter reads; apply writes to disk in the background.
		SpHelper.getAppEditor(BaseApplication.appContext).putLong("last_sso_time", timestamp).apply()
	}
}
