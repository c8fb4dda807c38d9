/*
 * Hosts the exam main screen: on first creation it builds an ExamMainFragment, copies the
 * launching intent's extras into its arguments and places it in the layout's fragment container.
 */
package com.example.homework.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R
import com.example.homework.fragment.ExamMainFragment

@RouteUri
class ExamMainActivity : BaseActivity2()  {
    override fun setLayout() {
        setContentView(R.layout.activity_exam_main)
    }
    override fun initView() {
        super.initView()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is skipped on recreation because the fragment manager restores the existing
        // fragment, and adding another one would stack a duplicate.
        if(savedInstanceState == null) {
            val fragment = ExamMainFragment()
            intent?.extras?.let {
                fragment.arguments = Bundle(it)
            }
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment,"ExamMainFragment").commit()
        }
    }
}
