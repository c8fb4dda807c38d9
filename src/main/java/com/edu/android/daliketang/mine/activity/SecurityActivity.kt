/*
 * Hosts SecurityFragment under the "security_fragment" tag with a fixed account-and-security
 * title. It uses the same look-up-then-add setup as the about screen.
 */
package com.edu.android.daliketang.mine.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.mine.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouteUri
class SecurityActivity : BaseActivity2() {
    private var fragment: Fragment? = null
    override fun setLayout() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2955).isSupported) return;
        setContentView(R.layout.fragment_activity)
        // Looking up the tag first stops recreation from adding a second SecurityFragment to the
        // container.
        fragment = supportFragmentManager.findFragmentByTag("security_fragment")
        if (fragment == null) {
            fragment = SecurityFragment().apply {
                arguments = Bundle()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment!!, "security_fragment").commit()
        }
    }
    override fun initView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2956).isSupported) return;
        // The title is a literal string here, not a resource as on the other screens.
        setCTitle("账号与安全")
    }
    override fun initData(savedInstanceState: Bundle?): Boolean {
        return false
    }
    override fun initSkin() {
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
