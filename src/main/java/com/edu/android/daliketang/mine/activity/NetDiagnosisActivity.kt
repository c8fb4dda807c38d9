/*
 * Hosts NetDiagnosisFragment under the network-check title. setLayout inflates the container
 * layout and attaches a new fragment with an empty argument Bundle. initView sets the title, and
 * initData returns false.
 */
package com.edu.android.daliketang.mine.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.mine.R

@RouteUri
class NetDiagnosisActivity : BaseActivity2() {
    private var fragment: BaseFragment? = null
    override fun setLayout() {
        setContentView(R.layout.fragment_activity)
        // A new fragment is created on every setLayout call; replace removes any fragment already
        // in the container, so only one stays attached.
        fragment = NetDiagnosisFragment()
        fragment!!.arguments = Bundle()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                fragment!!, "net_diagnosis_fragment"
            )
            .commit()
    }

    override fun initView() {
        setCTitle(getString(R.string.mine_netcheck))
    }

    override fun initData(savedInstanceState: Bundle?): Boolean {
        return false
    }
}
