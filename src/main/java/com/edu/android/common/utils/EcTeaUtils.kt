/*
 * Sends analytics events. enterPage, enterTab, buttonClick and sendTabStayTime add their named
 * fields to the caller's map and pass it to sendEvent. sendEvent drops entries with a null key or
 * value, wraps the map in a JSONObject and hands it to sendLog. sendLog adds is_new, is_login and
 * os fields from the account service and the device type, then passes the event and its data to
 * a_2.a.
 */
package com.edu.android.common.utils

import com.bytedance.common.utility.Logger
import com.edu.android.animation.DeviceUtils
import com.edu.android.config.EcConfig
import com.edu.android.common.module.depend.IAccountDepend
import org.json.JSONException
import org.json.JSONObject

object EcTeaUtils {


     fun sendTabStayTime(
        tabName: String,
        stayTime: Long,
        extra: HashMap<String?, Any?>?,
        eventName: String
    ) {
        // The caller's map is changed in place, so the added keys, and the null entries that
        // sendEvent removes, stay visible to the caller after the call.
        var extra = extra
        if (extra == null) {
            extra = HashMap()
        }
        extra["tab_name"] = tabName
        extra["stay_time"] = stayTime
        sendEvent(eventName, extra)
    }

     fun sendEvent(event: String, params: MutableMap<String?, Any?>?) {
        var json: JSONObject
        if (params != null && !params.isEmpty()) {
            val iterator = params.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Removal goes through the iterator so that entries can be deleted during this
                // loop without a ConcurrentModificationException; it changes the passed map
                // itself, not a copy.
                if (entry.key == null || entry.value == null) {
                    iterator.remove()
                }
            }
            json = JSONObject(params)
        } else {
            json = JSONObject()
        }
        sendLog(event, json)
    }

    @Deprecated("")
    private fun sendLog(event: String, params: JSONObject?) {
        val data = params ?: JSONObject()
        // Without an account service, the user counts as not new but logged in, giving is_new "no"
        // and is_login "yes".
        val isNew =
            com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend::class.java)?.isNew ?: false
        val isLogin =
            com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend::class.java)?.isLogin ?: true
        try {
            data.put("is_new", if (isNew) "yes" else "no")
            data.put("is_login", if (isLogin) "yes" else "no")
            data.put("os", if (DeviceUtils.isPad(EcConfig.instance.application)) "android_pad" else "android")
            Logger.i("EcTeaUtils", "event: $event , data: $data")
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached even when adding the fields threw, so the event still goes out with whatever
        // fields were already put.
        com.ss.android.common.c.a_2.a(event, data)
    }

    @JvmStatic
     fun enterPage(
        pageName: String,
        enterFrom: String,
        extra: HashMap<String?, Any?>? = null,
        eventName: String = "enter_page"
    ) {
        val map = extra ?: HashMap()
        map["page_name"] = pageName
        map["enter_from"] = enterFrom
        sendEvent(eventName, map)
    }

    @JvmStatic
     fun buttonClick(
        pageName: String, buttonName: String, result: String,
        extra: HashMap<String?, Any?>? = null
    ) {
        val map = extra ?: HashMap()
        map["page_name"] = pageName
        map["button_name"] = buttonName
        map["result"] = result
        sendEvent("button_click", map)
    }

    @JvmStatic
     fun enterTab(
        tabName: String,
        enterFrom: String,
        extra: HashMap<String?, Any?>?,
        eventName: String
    ) {
        val map = extra ?: HashMap()
        map["tab_name"] = tabName
        map["enter_from"] = enterFrom
        sendEvent(eventName, map)
    }
}
