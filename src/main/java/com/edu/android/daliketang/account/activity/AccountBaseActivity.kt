/*
 * Base activity for the account screens: on creation it runs the base activity's setup and then
 * stores the intent's "enter_from" extra in enterFrom. Each override asks PatchProxy first and
 * returns early when the proxy reports the call as supported.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import com.edu.android.common.activity.BaseActivity2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class AccountBaseActivity : BaseActivity2() {

    private var enterFrom: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                        changeQuickRedirect, false, 2136).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        enterFrom = intent.getStringExtra("enter_from")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
