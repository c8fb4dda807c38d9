/*
 * Supplies the wall-clock milliseconds that ChannelMonitor stamps and measures with, taken from
 * System.currentTimeMillis unless a patch supplies a value.
 */
package com.edu.classroom.channel.monitor2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long currentTimeMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6105);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        return System.currentTimeMillis();
    }
}
