/* Stand-in for ByteDance's JS bridge UI methods `b.a_2` (obfuscated name, not served): the bridge methods a page may call for toasts, alerts and login; an app module fills them in. */
package com.bytedance.sdk.bridge.b;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.subscription.b_2;
import com.bytedance.sdk.bridge.subscription.d;

import org.json.JSONObject;

public abstract class a_2 {
    @BridgeMethod(a = "toast")
    public abstract void toast(@BridgeContext d context, @BridgeParam(a = "text", required = true) String text,
                               @BridgeParam(a = "icon_type") String iconType, @BridgeParam(a = "__all_params__") JSONObject params);

    @BridgeMethod(a = "alert")
    public abstract void alert(@BridgeContext d context, @BridgeParam(a = "title") String title,
                               @BridgeParam(a = "message") String message, @BridgeParam(a = "confirm_text") String confirmText,
                               @BridgeParam(a = "cancel_text") String cancelText, @BridgeParam(a = "__all_params__") JSONObject params);

    @BridgeMethod(a = "checkLoginSatus", c = "SYNC")
    public abstract b_2 checkLoginSatusSync(@BridgeContext d context);

    @BridgeMethod(a = "login")
    public abstract void login(@BridgeContext d context);
}
