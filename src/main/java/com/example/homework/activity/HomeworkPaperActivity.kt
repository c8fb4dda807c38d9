/*
 * Hosts the homework paper screen and controls how it can be left. onCreate places a
 * HomeworkPaperFragment built from the intent extras and keeps a reference to it, which
 * onBackPressed checks. Back presses are ignored while that fragment reports isLazy. Otherwise a
 * confirmation dialog appears, unless the answer-showing flags put the paper in answer mode.
 */
package com.example.homework.activity

import android.os.Bundle
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.dialog.CommonDialog
import com.edu.android.daliketang.R
import com.example.homework.fragment.HomeworkPaperFragment

@RouteUri
class HomeworkPaperActivity : BaseActivity2()  {
    /**
     * This stays null after recreation because it is set only when savedInstanceState is null, so
     * back presses then skip the isLazy check.
     */
    private var fragment: HomeworkPaperFragment? = null

    override fun setLayout() {
        setContentView(R.layout.activity_exam_paper)
    }

    private val showAnswerNormal: Boolean by lazy {
        intent?.extras?.get("show_answer_normal") as? Boolean ?: false
    }

    private val showAnswer by lazy {
        intent?.extras?.get("show_answer") as? String ?: ""
    }

    /**
     * Either flag turns on answer mode: for example, show_answer_normal false with show_answer "1"
     * gives true. Extras of the wrong type fall back to false or an empty string.
     */
    private val finalShowAnswer by lazy {
        showAnswerNormal || showAnswer == "1"// show_answer is a string flag, "1" means true
    }

    override fun initView() {
        super.initView()
        setSlideable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(savedInstanceState == null) {
            fragment = HomeworkPaperFragment()
            intent?.extras?.let {
                fragment?.arguments = Bundle(it)
            }
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment!!, "ExamPaperFragment").commit()
        }
    }

    override fun onBackPressed() {
        if (fragment?.isLazy == true)
            return
        if(!isFinalShowAnswer()){
            // In answer mode the default back handling runs instead. In this dialog the positive
            // button finishes the activity and the negative button only dismisses it.
            val dialog = CommonDialog()
            dialog.isCancelable = true
            dialog.setTitle("当前练习尚未完成，确定退出吗？")
            dialog.setContent("退出会保留当前作答记录")
            dialog.setNegativeText("取消")
            dialog.setPositiveText("确定")
            dialog.setOnButtonClickListener(object : CommonDialog.OnButtonClickListener  {
                override fun onNegativeClick() {
                    dialog.dismiss() //如果是点击取消按钮，就需要在这里对弹框dismiss
                }

                override fun onPositiveClick() {
                    finish()
                }

            })
            dialog.showDialog(supportFragmentManager)
        }
        else
            super.onBackPressed()
    }

    private fun isFinalShowAnswer(): Boolean {
       return finalShowAnswer
    }

}
