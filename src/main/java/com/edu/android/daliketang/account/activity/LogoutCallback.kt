/*
 * Clears the stored user fields once a logout attempt ends. Both outcomes blank the session key,
 * phone key, user id, name and avatar, using commit() for a synchronous write.
 */
package com.edu.android.daliketang.account.activity

import com.edu.android.common.app.BaseApplication
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.prefs.SpHelper

class LogoutCallback : IAccountDepend.LogoutCallback {
    override fun onSuccess() {
        SpHelper.getUserEditor(BaseApplication.getApplication())
                .putString("session_key", "")
                .putString("phone_key", "")
                .putString("user_id", "")
                .putString("name", "")
                .putString("avatar", "")
                .commit()
    }

    /**
     * Failure clears the same keys, so the app ends up logged out locally either way.
     */
    override fun onFailure() {
        SpHelper.getUserEditor(BaseApplication.getApplication())
                .putString("session_key", "")
                .putString("phone_key", "")
                .putString("user_id", "")
                .putString("name", "")
                .putString("avatar", "")
                .commit()
    }
}
