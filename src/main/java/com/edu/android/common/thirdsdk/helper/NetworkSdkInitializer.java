/*
 * Unless the patch proxy handles the call, passes a new HostDepend to com.ss.android.a.e.a and
 * then a new d.a_2 to g.a, in that order.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkSdkInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1364).isSupported) {
            return;
        }
        com.ss.android.a.e.a(new HostDepend());
        com.bytedance.ttnet.e.g.a(new com.ss.android.a.d.a_2());
    }
}
