/*
 * Shows a notice, which the user cannot cancel, that the teacher has closed evaluation and that
 * unsent input can be edited after class; the dialog then closes itself. onViewCreated disables
 * the single button and posts three delayed tasks on it. The label counts down 3S, 2S, 1S, and the
 * dialog dismisses at three seconds.
 */
package com.edu.classroom.comment.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.widget.CommonDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 评价关闭提示，3s后自动关闭dialog
 */

class CommentCloseTipDialog : CommonDialog() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // With no cancel path and the button disabled, only the timed task closes the dialog.
        setDialogCancelable(false)
        setDialogType(1)
        setTitle("评价已关闭")
        setContent( "老师已关闭评价，未提交的内容可课后继续编辑")
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(view, savedInstanceState), this, changeQuickRedirect, false, 5787).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)

        val singleBtn = view.findViewById<TextView>(R.id.single_btn_textview)
        singleBtn.isEnabled = false
        singleBtn.text = "关闭（3S）"
        singleBtn.postDelayed(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5791).isSupported) {
                    return
                }
                singleBtn.text = "关闭"
                // An exception from dismissDialog is printed, not thrown out of the posted task on
                // the main thread.
                try {
                    dismissDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 3L * 1000)
        // The two-second label runs at 1s and the one-second label at 2s. Only the delays set the
        // order, not the order of the posts.
        singleBtn.postDelayed(OneSecondCloseTextTask(singleBtn), 2L * 1000)
        singleBtn.postDelayed(TwoSecondCloseTextTask(singleBtn), 1L * 1000)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5790).isSupported) {
            return
        }
        super.onDestroyView()
    }

}
