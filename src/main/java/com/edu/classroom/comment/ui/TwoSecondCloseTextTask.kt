/*
 * Sets the dialog button label to two seconds left. CommentCloseTipDialog posts it one second
 * after the view is created, as the first countdown step.
 */
package com.edu.classroom.comment.ui

import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TwoSecondCloseTextTask(private val singleBtn: TextView): Runnable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5793).isSupported) {
            return
        }
        singleBtn.text = "关闭（2S）"
    }
}
