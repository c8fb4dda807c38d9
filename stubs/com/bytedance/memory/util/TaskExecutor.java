/* Stand-in for ByteDance's memory widget TaskExecutor (not served): one background thread. */
package com.bytedance.memory.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "memory-widget");
        t.setDaemon(true);
        return t;
    });
}
