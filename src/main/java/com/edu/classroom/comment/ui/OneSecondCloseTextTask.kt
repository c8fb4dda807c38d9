/*
 * Sets the dialog button label to one second left. CommentCloseTipDialog posts it with a
 * two-second delay, before the three-second dismiss task.
 */
package com.edu.classroom.comment.ui

import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OneSecondCloseTextTask(private val singleBtn: TextView) : Runnable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5792).isSupported) {
            return
        }
        singleBtn.text = "关闭（1S）"
    }

}
