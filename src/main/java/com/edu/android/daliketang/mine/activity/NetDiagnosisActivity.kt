package com.edu.android.daliketang.mine.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.activity.BaseTitleActivity
import com.edu.android.daliketang.mine.R

@RouteUri
class NetDiagnosisActivity : BaseTitleActivity() {
    private var fragment: BaseFragment? = null
    override fun setLayout() {
        setContentView(R.layout.fragment_activity)
        fragment = NetDiagnosisFragment()
        fragment!!.arguments = Bundle()
        supportFragmentManager.beginTransaction()
            .b(
                R.id.fragment_container,
                fragment!!, "net_diagnosis_fragment"
            )
            .c()
    }

    override fun initView() {
        setCTitle(getString(R.string.mine_netcheck))
    }

    override fun initData(savedInstanceState: Bundle): Boolean {
        return false
    }
}
