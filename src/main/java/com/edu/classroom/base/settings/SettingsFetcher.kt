/*
 * Builds a settings query URL from the app's identifiers, posts an empty JSON body to it and turns
 * a successful JSON reply into a b_2 result. a() drives the flow: it returns a default b_2 early
 * when m.c reports false for the application context, then calls doRequest for the raw reply and
 * isSuccess to check its message field. Every failure path, including any caught Throwable, ends
 * in that default b_2 rather than an exception. Each method first offers the call to PatchProxy
 * with the shared changeRedirect field and returns the proxied result when it is supported.
 */
package com.edu.classroom.base.settings

import com.bytedance.common.utility.l
import com.bytedance.common.utility.m
import com.bytedance.common.utility.o
import com.bytedance.frameworks.core.encrypt.TTEncryptUtils
import com.bytedance.news.common.settings.api.a_2
import com.bytedance.news.common.settings.api.b_2
import com.bytedance.news.common.settings.api.d
import com.edu.classroom.base.config.ClassroomConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class SettingsFetcher() : a_2 {

    override fun a(): b_2 {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4818)
        if (proxyResult.isSupported) {
            return proxyResult.result as b_2

        }
        // Returned unchanged on every early exit and after any caught Throwable, so callers get a
        // fresh default b_2 instead of null or an exception.
        val sThirdSettingsData = b_2()
        try {
            if (!m.c(ClassroomConfig.instance.context.applicationContext)) {
                return sThirdSettingsData
            }
            // aid must stay first because only it starts with '?'; every later piece begins with
            // '&', so for aid 1 and iid 2 the query begins '?aid=1&iid=2'.
            val aid = "?aid=${ClassroomConfig.instance.appProperty.aid}"
            val iid = "&iid=${ClassroomConfig.instance.appProperty.installId()}"
            val did = "&device_id=${ClassroomConfig.instance.appProperty.deviceId()}"
            val channel = "&channel=${ClassroomConfig.instance.appProperty.channel}"
            val version = "&version_code=${ClassroomConfig.instance.appProperty.appVersion}"

            // The ctx_infos value comes from a() on the object built from the application context
            // and is appended last, after the fixed device_platform and caller_name fields.
            val ctxInfo = com.bytedance.news.common.settings.api.a.a_2.a(ClassroomConfig.instance.context.applicationContext)
            val syncMsg = "&ctx_infos=${ctxInfo.a()}"

            // The server setting (ec.server.url, as RetrofitConfig reads it) wins over the settings host.
            val server = System.getProperty("ec.server.url")?.trim()?.trimEnd('/')?.takeIf { it.contains("://") }
            var url =
                (server ?: "http://settings.example") + "/service/settings/v3/$aid$iid$did$channel" +
                    "&device_platform=android$version&caller_name=classroom" + syncMsg

            // Upgrade plain http requests to https
            if (server == null && !o.a(url) && !url.startsWith("https") && url.startsWith("http")) {
                url = url.replace("http".toRegex(), "https")
            }

            // doRequest hands back an empty string rather than null when the request fails.
            val ret = doRequest(url)

            if (o.a(ret))
                return sThirdSettingsData

            // Malformed reply text makes this constructor throw, and the catch below turns that
            // into the default result.
            val obj = JSONObject(ret)

            if (!isSuccess(obj))
                return sThirdSettingsData

            // If the reply has no data object, dataJson is null and the next line throws, which
            // also ends in the catch and the default result.
            val dataJson = obj.optJSONObject("data")
            val setObj = dataJson.optJSONObject("settings")
            val setData = d(setObj, null)

            val settingsResponse = b_2()
            settingsResponse.b = setData
            settingsResponse.c = dataJson.optJSONObject("vid_info")
            settingsResponse.d = dataJson.optString("ctx_infos")
            // Only this path sets a to true, after b, c and d have been filled from the reply's
            // data object.
            settingsResponse.a = true
            return settingsResponse
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return sThirdSettingsData
    }

    /**
     * Sends the UTF-8 bytes of an empty JSON object '{}' after passing them through
     * TTEncryptUtils.a, with gzip and JSON headers, and returns the reply text or an empty string
     * if the call throws or yields null.
     */
    private fun doRequest(url: String): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(url), this, changeRedirect, false, 4819)
        if (proxyResult.isSupported) {
            return proxyResult.result as String

        }
        var response: String? = null
        try {
            //params为提交的参数，为json结构{"":"","":""...}
            val params = JSONObject().toString()
            val bytes = params.toByteArray(charset("UTF-8"))
            val compressedData = TTEncryptUtils.a(bytes, bytes.size)

            val headerMap = HashMap<String, String>()
            headerMap["Content-Encoding"] = "gzip"
            headerMap["Content-Type"] = "application/json"
            // The x-use-boe header is added only when the network config's isBoe flag is set.
            if (ClassroomConfig.instance.networkConfig.isBoe) {
                headerMap.put("x-use-boe", "1")
            }
            val requestConfig = l.a_2()
            requestConfig.a = true
            val client = l.a()
            response = client.a(url, l.a(compressedData), headerMap, requestConfig)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return response ?: ""
    }

    /**
     * True only for a non-null object whose message field equals exactly 'success'; a missing
     * message reads as an empty string and so fails.
     */
    private fun isSuccess(obj: JSONObject?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(obj), this, changeRedirect, false, 4820)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean

        }
        return obj != null && obj.optString("message") == "success"
    }

    companion object {

        /**
         * Starts null and is handed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }

}
