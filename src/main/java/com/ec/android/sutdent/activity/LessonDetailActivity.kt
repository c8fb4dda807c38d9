/*
 * Hosts LessonDetailFragment in fragment_container and passes it a copy of the intent extras as
 * its arguments. The fragment is added only on first creation; after a configuration change or
 * process restore, the fragment manager brings back the existing one.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle

import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.LessonDetailFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R

@RouteUri
class LessonDetailActivity : BaseActivity2() {
    override fun setLayout() {
        setContentView(R.layout.activity_lesson_detail_activity)
    }

    /**
     * Adds nothing beyond the base class's view setup.
     */
    override fun initView() {
        super.initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = LessonDetailFragment().apply {
                if (intent != null && intent.extras != null) {
                    arguments = Bundle(intent.extras)
                }
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "LessonDetailFragment.kt")
                .commit()
        }
    }
}
