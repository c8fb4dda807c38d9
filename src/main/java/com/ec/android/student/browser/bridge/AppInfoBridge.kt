/*
 * Answers the synchronous appInfo bridge call with one JSON object: code 0, fields read from the
 * DeviceInfoProvider of the application, and platform "android". Any exception while collecting
 * them, including a JSONException from put, is caught, and its message goes to b_2.a instead of
 * the JSON.
 */
package com.ec.android.student.browser.bridge

import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.subscription.b_2
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider
import org.json.JSONObject

/**
 * Bridge module telling pages about the app: name, version, channel and device id.
 */
class AppInfoBridge {

    @BridgeMethod(a = "appInfo", b = "public", c = "SYNC")
    fun appInfo(): b_2 {
        return try {
            val info = DeviceInfoProvider.getInstance(BaseApplication.getInstance())
            val result = JSONObject()
            result.put("code", 0)
            result.put("appName", info.b())
            result.put("versionName", info.c())
            result.put("versionCode", info.g())
            result.put("channel", info.e())
            result.put("deviceId", info.h())
            result.put("platform", "android")
            b_2.a(result)
        } catch (e: Exception) {
            b_2.a(e.message)
        }
    }
}
