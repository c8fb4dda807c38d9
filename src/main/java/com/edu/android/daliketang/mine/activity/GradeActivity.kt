/*
 * Shows a MineGradeFragment under the mine_grade_filter title. Unlike the sibling screens, it adds
 * the fragment in onCreate rather than in setLayout, and it forwards the launching intent's extras
 * to that fragment.
 */
package com.edu.android.daliketang.mine.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.fragment.MineGradeFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouteUri
class GradeActivity : BaseActivity2() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun setLayout() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2857).isSupported) return
        setContentView(R.layout.mine_activity_grade)
    }

    override fun initView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2858).isSupported) return
        super.initView()
        setCTitle(getString(R.string.mine_grade_filter))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2859).isSupported) return
        super.onCreate(savedInstanceState)
        // A non-null saved state means the fragment manager restores the "GradeFragment" fragment
        // itself, so adding it here would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = MineGradeFragment()
            if (intent != null && intent.extras != null) {
                // Copies the extras into a new Bundle so the fragment receives the launch
                // parameters without holding the intent's own bundle.
                fragment.arguments = Bundle(intent.extras)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, "GradeFragment")
                .commit()
        }
    }
}
