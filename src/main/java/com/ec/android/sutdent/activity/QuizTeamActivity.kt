/*
 * Follows the same flow as PrepareTeamActivity, but for the exercise list. It reuses the
 * activity_prepare_team layout and PrepareTeamFragment, logs entry under exercise_list, titles the
 * page with R.string.prepare_quiz and sets fragment mode 2.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.PrepareTeamFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.daliketang.R

@RouteUri
class QuizTeamActivity : BaseActivity2()  {
    override fun setLayout() {
        setContentView(R.layout.activity_prepare_team)
    }
    /**
     * With no initView override, this class sets its title only through mTitleView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EcTeaUtils.enterPage("exercise_list", "recent_section_list")
        mTitleView.setText(R.string.prepare_quiz)
        // The tag stays PrepareTeamFragment, so a lookup by that tag finds the fragment in either
        // activity.
        if (savedInstanceState == null) {
            val fragment = PrepareTeamFragment()
            fragment.setMode(2)
            if (intent != null && intent.extras != null) {
                fragment.arguments = Bundle(intent.extras!!)
            }
            supportFragmentManager.beginTransaction()
                    .add(
                            R.id.fragment_container,
                            fragment,
                            "PrepareTeamFragment"
                    )
                    .commit()
        }
    }
}
