/*
 * Logs only refusals, at error level under tag BridgeAuth with the method and page url; allowed
 * calls leave nothing.
 */
package com.ec.android.student.browser.bridge

import com.bytedance.common.utility.Logger

/**
 * Told the outcome of each bridge call the handler checked: refused calls are logged so a page's
 * missing permission shows up in the log.
 */
class ResultCallback {
    fun onResult(url: String?, method: String?, allowed: Boolean) {
        if (!allowed) {
            Logger.e("BridgeAuth", "bridge call $method refused for $url")
        }
    }
}
