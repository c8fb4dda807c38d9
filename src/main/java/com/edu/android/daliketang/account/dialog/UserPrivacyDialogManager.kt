/*
 * Holds one lazily built, lock-guarded manager that shows the privacy dialog and reports whether
 * it was accepted. showDialog dismisses any earlier dialog before making a new one, so it holds at
 * most one, and isPrivacyShown reads the flag written by the accept button.
 */
package com.edu.android.daliketang.account.dialog

import android.content.Context
import com.edu.android.common.prefs.SpHelper

/**
 * 用户隐私政策弹窗管理器
 */
class UserPrivacyDialogManager private constructor() {
    companion object {
        val instance: UserPrivacyDialogManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserPrivacyDialogManager()
        }
    }

    private var dialog: UserPrivacyDialog? = null

    fun showDialog(context: Context, dismissListener: () -> Unit) {
        dialog?.dismiss()
        dialog = UserPrivacyDialog(context)
        dialog?.run {
            if (isShowing) {
                return
            }
            showWithListener(context, dismissListener)
        }
    }

    fun isPrivacyShown(context: Context): Boolean {
        // This stays false until the accept button stores true; refusing leaves it false.
        return SpHelper.getAppSp(context).getBoolean("privacy_safety_shown", false)
    }
}
