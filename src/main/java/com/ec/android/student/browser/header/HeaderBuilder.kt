/*
 * Copies extra headers from a JSON object into a mutable header map and then sets the user agent.
 */
package com.ec.android.student.browser.header

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

object HeaderBuilder {

    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var userAgentKey = "User-Agent"

    fun addHeaders(headers: HashMap<String, String>, userAgent: String?, wapHeaders: JSONObject) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(headers, userAgent, wapHeaders),
                this,
                changeQuickRedirect,
                false,
                106
            ).isSupported
        ) {
            return
        }
        // 添加extraHeader 如 wap_header等
        val iterator = wapHeaders.keys()
        // Empty keys or values are skipped, and an exception for one entry is swallowed so the
        // remaining entries are still copied.
        while (iterator != null && iterator.hasNext()) {
            try {
                val key = iterator.next()
                val value = wapHeaders.optString(key)
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    headers[key] = value
                }
            } catch (e: Exception) {
            }
        }

        // This runs after the JSON entries, so a non-empty userAgent overwrites any User-Agent
        // copied from wapHeaders, while a null or empty one leaves it in place.
        if (userAgent != null && !TextUtils.isEmpty(userAgent)) {
            headers[userAgentKey] = userAgent
        }
    }
}
