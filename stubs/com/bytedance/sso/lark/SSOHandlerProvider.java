/* Stand-in for ByteDance's Lark SSO SSOHandlerProvider (not served): holds the app's SSOHandler and opens the Lark sign-in page (LarkSSOActivity). */
package com.bytedance.sso.lark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SSOHandlerProvider {
    private static final SSOHandlerProvider INSTANCE = new SSOHandlerProvider();
    private volatile SSOHandler handler;

    public static SSOHandlerProvider getInstance() {
        return INSTANCE;
    }

    public void register(SSOHandler handler) {
        this.handler = handler;
    }

    public SSOHandler getHandler() {
        return handler;
    }

    /** Opens LarkSSOActivity. */
    public void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent().setClassName(context, "com.bytedance.sso.lark.LarkSSOActivity");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
