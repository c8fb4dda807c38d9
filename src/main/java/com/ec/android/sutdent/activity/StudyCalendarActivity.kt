/*
 * Hosts a StudyCalendarFragment and uses the title bar's right text as a reset control.
 * updateRightText shows given text there or hides the control when the text is empty. Tapping the
 * control resets the fragment to today and hides the control again.
 */
package com.ec.android.sutdent.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.fragment.StudyCalendarFragment
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.daliketang.R
import kotlinx.android.synthetic.main.activity_study_calendar.*

@RouteUri
class StudyCalendarActivity : BaseActivity2() {
    override fun setLayout() {
        setContentView(R.layout.activity_study_calendar)
    }

    override fun initView() {
        super.initView()
        setCTitle("StudyCalendarActivity")
        title_bar.rightText.background = null
        title_bar.rightText.setTextColor(ContextCompat.getColor(baseContext, R.color.black_ff222222))
        title_bar.rightText.setOnClickListener {
            (supportFragmentManager.findFragmentByTag("StudyCalendarFragment") as? StudyCalendarFragment)?.resetToToday()
            updateRightText("")
        }
    }

    // Assigned only when savedInstanceState is null; after recreation it stays uninitialized, and
    // reading it throws.
    lateinit var mFragment: StudyCalendarFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
             mFragment = StudyCalendarFragment.newInstance("StudyCalendar")
            if (intent != null && intent.extras != null) {
                mFragment.arguments = Bundle(intent.extras!!)
            }
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    mFragment,
                    "StudyCalendarFragment"
                )
                .commit()
        }
    }

    fun updateRightText(text: String) {
        // Empty text hides the control, as when the click handler passes "" after resetting. Any
        // other text is set before the control is made visible.
        if (TextUtils.isEmpty(text)) {
            title_bar.setRightTextVisibility(View.GONE)
        } else {
            title_bar.rightText.setText(text)
            title_bar.setRightTextVisibility(View.VISIBLE)
        }
    }

}
