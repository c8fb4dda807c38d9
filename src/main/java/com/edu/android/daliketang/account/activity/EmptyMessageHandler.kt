package com.edu.android.daliketang.account.activity

import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler

/**
 * Accepts and drops every message; delayed runnables still run.
 */
object EmptyMessageHandler : WeakHandler.IHandler {
    override fun handleMsg(msg: Message?) {
        // Messages are ignored; the handler is only used to post delayed runnables.
    }
}
