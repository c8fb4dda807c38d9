/*
 * Shows the font test layout under a fixed title; setLayout and initView override base activity
 * hooks, and onCreate adds nothing to the base behaviour.
 */
package com.edu.android.daliketang.project.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.project.R

@RouteUri
class TestFontActivity : BaseActivity2() {

    override fun setLayout() {
        setContentView(R.layout.activity_test_font)
    }

    override fun initView() {
        super.initView()
        // The title is a literal string, not a string resource.
        setCTitle("TestFontActivity")

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
