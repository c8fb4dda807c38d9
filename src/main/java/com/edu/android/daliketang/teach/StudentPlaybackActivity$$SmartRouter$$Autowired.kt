/*
 * Fills a StudentPlaybackActivity's roomId from the "room_id" string extra of its launching intent
 * when the router injects it. A missing extra leaves the field unset and only logs an error.
 */
package com.edu.android.daliketang.teach

import android.util.Log
import com.bytedance.router.Router
import com.bytedance.router.autowired.AutowiredInjector
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class `StudentPlaybackActivity$$SmartRouter$$Autowired` : AutowiredInjector {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 自动生成参数赋值的代码
     */
    override fun inject(target: Any?) {
        if (PatchProxy.proxy(arrayOf(target), this, changeQuickRedirect, false, 3181).isSupported) {
            return
        }
        Router.checkInit()
        // target must be a StudentPlaybackActivity. Any other object, or null, makes this cast
        // throw.
        val roomId: String? = (target as StudentPlaybackActivity).intent.getStringExtra("room_id")
        if (roomId != null) {
            target.roomId = roomId
        } else {
            Log.e("SmartRouter::", "The field 'roomId' is " + "null, in class '" + StudentPlaybackActivity::class.java.name + "!")
        }

    }
}
