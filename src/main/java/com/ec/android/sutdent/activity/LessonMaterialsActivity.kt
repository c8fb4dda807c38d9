/*
 * Hosts LessonMaterialsFragment and hands it a copy of the intent extras as its arguments;
 * initView sets the screen title.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle

import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.LessonMaterialsFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R

@RouteUri
class LessonMaterialsActivity : BaseActivity2() {
    override fun setLayout() {
        setContentView(R.layout.activity_lesson_courseware)
    }

    override fun initView() {
        super.initView()
        setCTitle("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation because the fragment manager restores the fragment that was
        // already added; adding it again would duplicate it.
        if (savedInstanceState == null) {
            val fragment = LessonMaterialsFragment().apply {
                if (intent != null && intent.extras != null) {
                    arguments = Bundle(intent.extras)
                }
            }
            // The tag is the activity's name rather than the fragment's, so a lookup by tag must
            // use this string.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    fragment,
                    "LessonMaterialsActivity"
                )
                .commit()
        }
    }
}
