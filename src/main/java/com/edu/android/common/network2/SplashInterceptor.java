/*
 * Marks launch routes so they open in a cleared stack without the splash screen. a(b_2) returns
 * true only when the route host equals "launch". a(Context, b_2) adds the NEW_TASK and CLEAR_TOP
 * flags and a hideSplash=true extra, and always returns false.
 */
package com.edu.android.common.network2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.router.b_2;
import com.bytedance.router.c.a_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 对启动页路由添加清栈标记，并设置隐藏开屏页
 */
public class SplashInterceptor implements a_2 {
    @Override
    public boolean a(Context context, b_2 intent) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent}, this, quickRedirect, false, 957);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // CLEAR_TOP finishes activities above an existing instance of the target in its task;
        // NEW_TASK lets the start happen from a non-activity context.
        intent.i().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.i().putExtra("hideSplash", true);
        return false;
    }

    /**
     * @return 当前打开的是否是一个启动页
     */
    @Override
    public boolean a(b_2 intent) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 958);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // TextUtils.equals handles null, so a missing host returns false.
        if (TextUtils.equals(intent.b(), "launch")) {
            return true;
        }
        return false;
    }

    public SplashInterceptor() {
    }

    public static ChangeQuickRedirect quickRedirect;
}
