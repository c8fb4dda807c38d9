/* Stand-in for ByteDance's common.utility thread-pool registry `a.b_2` (obfuscated name, not served): holds the executor that a.d runs tasks on. */
package com.bytedance.common.utility.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b_2 {
    private static volatile ExecutorService executor;

    /** Installs the executor used for background tasks. */
    public static void a(ExecutorService service) {
        executor = service;
    }

    /** The installed executor, or a cached pool when none was installed. */
    public static synchronized ExecutorService a() {
        if (executor == null) executor = Executors.newCachedThreadPool();
        return executor;
    }
}
