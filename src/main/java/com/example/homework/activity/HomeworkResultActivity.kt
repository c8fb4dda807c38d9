/*
 * Hosts the homework result screen. It places a HomeworkResultFragment, whose arguments copy the
 * launching intent's extras, only on first creation, so recreation reuses the fragment the manager
 * restored.
 */
package com.example.homework.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R
import com.example.homework.fragment.HomeworkResultFragment

@RouteUri
class HomeworkResultActivity : BaseActivity2()  {
    override fun setLayout() {
        setContentView(R.layout.activity_exam_result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(savedInstanceState == null) {
            val fragment = HomeworkResultFragment()
            intent?.extras?.let {
                fragment.arguments = Bundle(it)
            }
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, "TestFragment").commit()
        }
    }
}
