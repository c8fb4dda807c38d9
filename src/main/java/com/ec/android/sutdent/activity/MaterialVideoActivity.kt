/*
 * Hosts a MaterialVideoFragment full screen: it hides the title bar, turns off sliding, keeps the
 * screen on, and on first creation gives the fragment a copy of the launch extras as its
 * arguments.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle
import android.view.WindowManager
import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.MaterialVideoFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R

@RouteUri
class MaterialVideoActivity : BaseActivity2() {
    override fun setLayout() {
        setContentView(R.layout.activity_material_video)
    }
    override fun initView() {
        super.initView()
        hideTitleBar()
        setSlideable(false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Only on first creation: after recreation the FragmentManager restores the fragment under
        // its tag, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = MaterialVideoFragment()
            if (intent != null && intent.extras != null) {
                fragment.arguments = Bundle(intent.extras!!)
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "MaterialVideoFragment")
                .commit()
        }
    }
}
