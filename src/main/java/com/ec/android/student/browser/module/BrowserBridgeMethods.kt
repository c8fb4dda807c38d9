/*
 * Exposes browser actions to page JavaScript as bridge methods, registered for the given lifecycle
 * through attach. The page can open schemes, close the page, dial a number, and toggle back
 * handling and slide-back through a DialogToggleListener. The listener is held only weakly, so
 * toggle calls are dropped silently if attach was never called or the listener has been collected.
 */
package com.ec.android.student.browser.module

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.bytedance.sdk.bridge.subscription.BridgeHost
import com.bytedance.sdk.bridge.subscription.BridgeResult
import com.ec.android.student.browser.bridge.DialogToggleListener
import com.edu.android.common.utils.AppConfig2
import com.edu.android.common.utils.UrlUtils
import java.lang.ref.WeakReference
import org.json.JSONObject

class BrowserBridgeMethods {

    private var bridgeHandlerRef: WeakReference<DialogToggleListener>? = null

    fun attach(bridgeHandler: DialogToggleListener, lifeCycle: Lifecycle) {
        JsBridgeRegistry.registerModule(this, lifeCycle)
        bridgeHandlerRef = WeakReference(bridgeHandler)
    }

    @BridgeMethod(
        value = "openScheme",
        privilege = "protected"
    )
    fun openSchema(@BridgeContext bridgeContext: BridgeHost,
                   @BridgeParam("scheme") scheme: String,
                   @BridgeParam("closeSelf") closeSelf: Boolean) {
        // Without an activity the call returns without sending any result to the page.
        val activity = bridgeContext.getActivity() ?: return
        // The activity is finished before the scheme is opened. The result sent back reflects only
        // whether UrlUtils.openUrl succeeded.
        if (closeSelf) {
            activity.finish()
        }
        if (UrlUtils.openUrl(scheme)) {
            bridgeContext.sendResult(BridgeResult.createSuccessResult())
        } else {
            bridgeContext.sendResult(BridgeResult.createErrorResult())
        }
    }

    @BridgeMethod(
        value = "closeWebView",
        privilege = "protected"
    )
    /**
     * Sends no result back. It only finishes the host activity if one is available.
     */
    fun closeWebView(@BridgeContext bridgeContext: BridgeHost) {
        val activity = bridgeContext.getActivity()
        activity?.finish()
    }

    @BridgeMethod(
        value = "dialNumber",
        privilege = "protected"
    )
    fun openCall(@BridgeContext bridgeContext: BridgeHost,
                 @BridgeParam("code") code: String) {
        if (TextUtils.isEmpty(code)) return
        try {
            // dials the configured service number; code is only checked for presence
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + AppConfig2.getServiceTel())
            val activity = bridgeContext.getActivity()
            activity?.startActivity(intent)
        } catch (e: Throwable) {
        }
    }

    @BridgeMethod(
        value = "triggerWillBackEvent",
        privilege = "protected"
    )
    fun triggerWillBackEvent(@BridgeContext bridgeContext: BridgeHost,
                             @BridgeParam("enable") enable: Boolean) {
        // The flag is inverted on the way in. For example, enable=true calls
        // onPrimaryChanged(false).
        bridgeHandlerRef?.get()?.onPrimaryChanged(!enable)
    }

    @BridgeMethod(
        value = "willBack",
        privilege = "public",
        sync = "SYNC"
    )
    /**
     * Runs synchronously and always succeeds with an empty JSON object, whatever the page state.
     */
    fun willBack(@BridgeContext bridgeContext: BridgeHost): BridgeResult {
        return BridgeResult.createSuccessResult(JSONObject())
    }

    @BridgeMethod(
        value = "enableSlideBack",
        privilege = "protected"
    )
    fun enableSlideBack(@BridgeContext bridgeContext: BridgeHost,
                        @BridgeParam("enable") enable: Boolean) {
        // Unlike triggerWillBackEvent, the flag is passed through unchanged.
        bridgeHandlerRef?.get()?.onSecondaryChanged(enable)
    }
}
