/*
 * Hosts an AboutFragment in the fragment_activity container and sets the title from the mine_about
 * string. setLayout reuses a fragment already registered under the "about_fragment" tag, so
 * recreating the activity does not add a second copy.
 */
package com.edu.android.daliketang.mine.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.mine.AboutFragment
import com.edu.android.daliketang.mine.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouteUri
class AboutActivity : BaseActivity2() {
    private var fragment: Fragment? = null
    override fun setLayout() {
        // When Robust's PatchProxy reports the call as supported, the patched code has run and
        // this body is skipped.
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2820).isSupported) return;
        setContentView(R.layout.fragment_activity)
        fragment = supportFragmentManager.findFragmentByTag("about_fragment")
        // A new transaction runs only when no tagged fragment exists, because the fragment manager
        // restores it after recreation.
        if (fragment == null) {
            fragment = AboutFragment().apply {
                arguments = Bundle()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment!!, "about_fragment").commit()
        }
    }
    override fun initView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2821).isSupported) return;
        setCTitle(R.string.mine_about)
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
