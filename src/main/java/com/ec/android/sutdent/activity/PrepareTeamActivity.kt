/*
 * Opens the prepare list. It reports page entry through EcTeaUtils and sets the title from
 * R.string.prepare_team. On first creation it adds a PrepareTeamFragment in mode 1 with the launch
 * extras as its arguments. The class is open, so subclasses can reuse this setup.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.PrepareTeamFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.daliketang.R

@RouteUri
open class PrepareTeamActivity : BaseActivity2()  {
    override fun setLayout() {
        setContentView(R.layout.activity_prepare_team)
    }
    override fun initView() {
        super.initView()
        setCTitle("PrepareTeamActivity")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EcTeaUtils.enterPage("prepare_list", "recent_section_list")
        mTitleView.setText(R.string.prepare_team)
        if (savedInstanceState == null) {
            val fragment = PrepareTeamFragment()
            // The mode is set before the fragment is added; QuizTeamActivity uses the same
            // fragment with mode 2.
            fragment.setMode(1)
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
