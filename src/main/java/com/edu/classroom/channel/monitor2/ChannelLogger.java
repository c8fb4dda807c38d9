/*
 * Forwards channel log lines to KeyLogUtil under the caller's tag, unless a patch on
 * changeQuickRedirect takes over the call first.
 */
package com.edu.classroom.channel.monitor2;

import com.edu.classroom.base.log.KeyLogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 6104).isSupported) {
            return;
        }
        KeyLogUtil.log(tag, msg);
    }
}
