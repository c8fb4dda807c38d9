/*
 * Forwards a typed JSON event to b_2.a and swallows any Throwable it throws.
 */
package com.edu.android.common.utils

import org.json.JSONObject

/**
 * 事件上报工具
 */
object EventReporter2 {
     fun report(type: String, event: JSONObject) {
        try {
            com.bytedance.c.a.a.b_2.a(type, event)
        } catch (ignored: Throwable) {
        }
    }
}
