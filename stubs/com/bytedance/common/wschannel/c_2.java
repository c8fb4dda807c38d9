/* Stand-in for ByteDance's wschannel setup entry `c_2` (obfuscated name, not served): keeps the flags and the app's message listener. */
package com.bytedance.common.wschannel;

import android.app.Application;

import com.bytedance.common.wschannel.app.b_2;

public class c_2 {
    private static volatile boolean enabled;
    private static volatile boolean mainProcess;
    private static volatile b_2 listener;

    public static void a(Application app, boolean enable) {
        enabled = enable;
    }

    public static void b(Application app, boolean isMainProcess) {
        mainProcess = isMainProcess;
    }

    public static void a(Application app, b_2 messageListener) {
        listener = messageListener;
    }
}
