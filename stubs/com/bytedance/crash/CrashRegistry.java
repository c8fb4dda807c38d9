/* Stand-in for ByteDance's npth CrashRegistry (not served): keeps the crash callbacks; the stand-in reports no crashes. */
package com.bytedance.crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashRegistry {
    /** Told about a crash. */
    public interface Callback {
        void onCrash(d_2 type, String stack, Thread thread);
    }

    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public static void addCrashCallback(Callback callback) {
        if (callback != null) callbacks.add(callback);
    }
}
