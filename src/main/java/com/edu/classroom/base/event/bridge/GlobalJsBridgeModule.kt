/*
 * Exposes native functions to web pages through the bridge. Each method is registered under a
 * classroom.* name, reads its named parameters, does its native-side work and answers by passing a
 * b_2.a.a result to bridgeContext.a. sendLog and monitor forward to EventTracker and
 * ServiceReporter. getAppInfo gathers app, account, device and network fields into one JSON reply,
 * and toast passes its text to p.a together with the value of bridgeContext.d().
 */
package com.edu.classroom.base.event.bridge

import android.os.Build
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.m
import com.bytedance.common.utility.p
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.subscription.b_2
import com.bytedance.sdk.bridge.subscription.d
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.event.EventTracker
import com.edu.classroom.base.monitor.ServiceReporter
import org.json.JSONObject
import java.util.HashMap

object GlobalJsBridgeModule {

    @BridgeMethod(a = "classroom.toast", b = "public", c = "ASYNC")
    fun toast(@BridgeContext bridgeContext: d, @BridgeParam(a = "text") content: String) {
        // When bridgeContext.d() returns null, the text is not passed to p.a, but the reply below
        // is still sent.
        val activity = bridgeContext.d()
        if (activity != null) p.a(activity, content)
        bridgeContext.a(b_2.a.a(null, null))
    }

    @BridgeMethod(a = "classroom.alert", b = "public", c = "ASYNC")
    fun alert(@BridgeContext bridgeContext: d,
              @BridgeParam(a = "title") title: String,
              @BridgeParam(a = "message") message: String,
              @BridgeParam(a = "confirm_text") confirmText: String,
              @BridgeParam(a = "cancel_text") cancelText: String) {
        bridgeContext.a(b_2.a.a(null, null))
    }

    @BridgeMethod(a = "classroom.sendLog", b = "public", c = "ASYNC")
    fun sendLog(@BridgeContext bridgeContext: d, @BridgeParam(a = "event") event: String, @BridgeParam(a = "params") params: JSONObject?) {
        Logger.d("GlobalJsBridgeModuleImpl", "sendLog event = $event , parmas = $params")
        // A null params object is allowed; EventTracker then sends the event with only its own
        // common fields.
        EventTracker.sendEvent(event, params)
        bridgeContext.a(b_2.a.a(null, null))
    }

    @BridgeMethod(a = "classroom.monitor", b = "public", c = "ASYNC")
    fun monitor(@BridgeContext bridgeContext: d, @BridgeParam(a = "event") event: String,
                @BridgeParam(a = "category") category: JSONObject?,
                @BridgeParam(a = "metric") metric: JSONObject?,
                @BridgeParam(a = "extra") extra: JSONObject?) {
        Logger.d("GlobalJsBridgeModuleImpl", "sendLog event = $event , category = $category , metric = $metric , extra = $extra")
        // category, metric and extra are passed through unchanged, nulls included.
        ServiceReporter.reportLog(event, category, metric, extra)
        bridgeContext.a(b_2.a.a(null, null))
    }

    @BridgeMethod(a = "classroom.getAppInfo", b = "public", c = "ASYNC")
    fun getAppInfo(@BridgeContext bridgeContext: d) {
        // Every field is read from ClassroomConfig again on each call, so changes to the account
        // or app properties show up in the next reply.
        val appConfig = ClassroomConfig.instance.appProperty
        val accountInfo = ClassroomConfig.instance.accountInfo

        val map = HashMap<String, Any>()
        map["aid"] = appConfig.aid.toString()
        // userId, deviceId and installId are functions invoked at this moment, not stored values.
        map["user_id"] = accountInfo.userId.invoke()
        map["device_id"] = appConfig.deviceId.invoke()
        // The network type comes from m.e given the same context value that toast uses.
        val netType = m.e(bridgeContext.d())
        map["net_type"] = netType
        map["app_version"] = appConfig.appVersion.toString()
        map["sdk_version"] = "0.4.0"
        val osVersion = Build.VERSION.RELEASE
        map["os_version"] = osVersion
        val deviceModel = Build.MODEL
        map["device_model"] = deviceModel
        // A null install id is sent as an empty string, so the map holds no null value.
        map["install_id"] = appConfig.installId.invoke() ?: ""
        map["channel"] = appConfig.channel
        // The map is wrapped in a JSONObject and sent as the reply payload.
        bridgeContext.a(b_2.a.a(JSONObject(map)))
    }
}
