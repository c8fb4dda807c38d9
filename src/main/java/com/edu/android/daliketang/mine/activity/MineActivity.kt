/*
 * Hosts MineFragment in a screen titled engineering mode, and passes the launching intent's extras
 * to the fragment as its arguments.
 */
package com.edu.android.daliketang.mine.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.mine.R

@RouteUri
class MineActivity : BaseActivity2() {
    override fun setLayout() {
        setContentView(R.layout.mine_activity_grade)
    }

    override fun initView() {
        super.initView()
        setCTitle("工程模式")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation because the fragment manager restores the existing fragment.
        // Copying the extras into a new Bundle keeps the fragment's arguments separate from the
        // intent's own extras.
        if (savedInstanceState == null) {
            val fragment = MineFragment()
            if (intent != null && intent.extras != null)
                fragment.arguments = Bundle(intent.extras)

            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, "MineFragment")
                .commit()
        }
    }
}
