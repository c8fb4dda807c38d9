/*
 * Lets the user pick a grade from twelve radio buttons and saves the choice through
 * StudentInfoViewModel. On each resume the fragment observes the view model's data, and a
 * successful response sets both originalGrade and selectedGrade and checks the button whose tag
 * matches. The group's change listener keeps the indicator images in step with the checked button
 * and copies its tag into selectedGrade. Any button click then saves, but sends a request only if
 * the grade changed, and finishes the activity 300 ms later.
 */
package com.edu.android.daliketang.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.feedbackpage.StudentInfoViewModel
import com.edu.android.daliketang.mine.uiview.MineRadioGroup
import belbevio.EcStudentV1InfoResponse
import belbevio.EcStudentV1UpdateRequest
import belbevio.ErrNo
import belbevio.Gender
import kotlinx.android.synthetic.main.mine_grade_gragment_layout.*

class MineGradeFragment : BaseFragment(), View.OnClickListener {
    // Grade as loaded from the server; saveGrade compares it against selectedGrade. Both stay
    // empty until a successful response arrives.
    private var originalGrade = ""
    private var selectedGrade = ""
    // Set in onCreateView and used later to look up the checked button by its id.
    private lateinit var mRootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.mine_grade_gragment_layout, container, false)
        return mRootView
    }

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each indicator image is selected only when its paired button is the checked one, so at
        // most one shows as selected.
        mine_radiogroup.setOnCheckedChangeListener(object :
                MineRadioGroup.OnCheckedChangeListener {

            override fun onCheckedChanged(group: MineRadioGroup?, checkedId: Int) {
                item_check_iv11.isSelected = checkedId == R.id.item_grade_rb11
                item_check_iv12.isSelected = checkedId == R.id.item_grade_rb12
                item_check_iv13.isSelected = checkedId == R.id.item_grade_rb13
                item_check_iv14.isSelected = checkedId == R.id.item_grade_rb14
                item_check_iv15.isSelected = checkedId == R.id.item_grade_rb15
                item_check_iv16.isSelected = checkedId == R.id.item_grade_rb16

                item_check_iv21.isSelected = checkedId == R.id.item_grade_rb21
                item_check_iv22.isSelected = checkedId == R.id.item_grade_rb22
                item_check_iv23.isSelected = checkedId == R.id.item_grade_rb23

                item_check_iv31.isSelected = checkedId == R.id.item_grade_rb31
                item_check_iv32.isSelected = checkedId == R.id.item_grade_rb32
                item_check_iv33.isSelected = checkedId == R.id.item_grade_rb33
                // Each button's tag holds its grade as text, and the checked button's tag becomes
                // the pending selection.
                val rb = mRootView.findViewById<RadioButton>(checkedId)
                selectedGrade = rb.tag.toString()
            }
        })
        // All twelve buttons share onClick, so tapping any of them saves and closes the page.
        // Saving depends on the group listener having updated selectedGrade before onClick runs.
        item_grade_rb11.setOnClickListener(this)
        item_grade_rb12.setOnClickListener(this)
        item_grade_rb13.setOnClickListener(this)
        item_grade_rb14.setOnClickListener(this)
        item_grade_rb15.setOnClickListener(this)
        item_grade_rb16.setOnClickListener(this)

        item_grade_rb21.setOnClickListener(this)
        item_grade_rb22.setOnClickListener(this)
        item_grade_rb23.setOnClickListener(this)

        item_grade_rb31.setOnClickListener(this)
        item_grade_rb32.setOnClickListener(this)
        item_grade_rb33.setOnClickListener(this)

    }

    // Assigned in onResume; saveGrade depends on that assignment having happened first.
    private lateinit var viewModel: StudentInfoViewModel
    override fun onResume() {
        super.onResume()
        viewModel = ViewModelProviders.of(this).get(StudentInfoViewModel::class.java)
        viewModel.data.observe(this, object : Observer<EcStudentV1InfoResponse?> {
            override fun onChanged(responseResponse: EcStudentV1InfoResponse?) {
                // Failed or null responses, or a null grade, leave both grade fields unchanged.
                if (responseResponse != null && responseResponse.err_no == ErrNo.Success) {
                    // Example: a stored grade of 7 sets both fields to "7", so an immediate tap on
                    // the already checked button sends nothing.
                    val t = responseResponse.user.grade?.toInt()
                    if (t != null) {
                        originalGrade = t.toString()
                        selectedGrade = t.toString()
                        // Check exactly the button whose tag matches the stored grade
                        val grade = t.toString()
                        // Equality compares the grade string with the tag object, so a match needs
                        // the tag to be the String "7", not a number.
                        item_grade_rb11.isChecked = grade == item_grade_rb11.tag
                        item_grade_rb12.isChecked = grade == item_grade_rb12.tag
                        item_grade_rb13.isChecked = grade == item_grade_rb13.tag
                        item_grade_rb14.isChecked = grade == item_grade_rb14.tag
                        item_grade_rb15.isChecked = grade == item_grade_rb15.tag
                        item_grade_rb16.isChecked = grade == item_grade_rb16.tag

                        item_grade_rb21.isChecked = grade == item_grade_rb21.tag
                        item_grade_rb22.isChecked = grade == item_grade_rb22.tag
                        item_grade_rb23.isChecked = grade == item_grade_rb23.tag

                        item_grade_rb31.isChecked = grade == item_grade_rb31.tag
                        item_grade_rb32.isChecked = grade == item_grade_rb32.tag
                        item_grade_rb33.isChecked = grade == item_grade_rb33.tag
                    }
                }
            }
        })
    }

    // Sends an update only when the selected grade differs from the loaded one
    private fun saveGrade() {
        if (selectedGrade != originalGrade) {
            // Example: loaded "7", tapped the button tagged "8": the request carries grade 8, two
            // null fields and GenderUnknown.
            viewModel.modifyInfo(
                    EcStudentV1UpdateRequest(
                            null,
                            null,
                            selectedGrade.toInt(),
                            Gender.GenderUnknown
                    )
            )
        }
    }

    override fun onClick(v: View?) {
        saveGrade()
        // Close the page shortly after saving
        HandlerTaskQueue.postDelayed(object : Runnable {
            override fun run() {
                activity?.finish()
            }
        }, 300)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
