/*
 * Hosts the screen for changing the account's phone number. On creation the activity registers
 * itself with ActivityGroupFinisher under the "change_phone" key. setLayout then places a new
 * MotifyPhoneInputFragment, with an empty argument Bundle, into the fragment container, and
 * initView sets the screen title.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.module.depend.ActivityGroupFinisher
import com.edu.android.daliketang.account.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouteUri
class MotifyPhoneInputActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this,
                changeQuickRedirect, false, 2255).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Registration happens after super.onCreate, so the activity is fully created before
        // ActivityGroupFinisher holds it under the "change_phone" group.
        ActivityGroupFinisher.registerActivity("change_phone", this)
    }

    override fun setLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2256).isSupported) {
            return
        }
        setContentView(R.layout.fragment_activity)
        val motifyPhoneInputFragment = MotifyPhoneInputFragment()
        motifyPhoneInputFragment.arguments = Bundle()
        val transaction = supportFragmentManager.beginTransaction()
        // replace rather than add, so the container holds only this fragment, which can later be
        // found by its tag.
        transaction.replace(R.id.fragment_container, motifyPhoneInputFragment, "account_motify_phone_input_fragment")
        transaction.commit()
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2257).isSupported) {
            return
        }
        setCTitle("更换手机号")
    }

    override fun initSkin() {}

    /**
     * No data is loaded for this screen; false is returned to the base class.
     */
    override fun initData(savedInstanceState: Bundle?): Boolean {
        return false
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
