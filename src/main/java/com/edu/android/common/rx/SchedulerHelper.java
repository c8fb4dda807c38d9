/*
 * Lazily builds one shared executor whose thread cap is chosen from the device's total memory, and
 * hands it out either directly or wrapped as an RxJava Scheduler. Both public getters call
 * ensureInitialized first, which builds the executor at most once using double-checked locking on
 * the volatile flag. NamedThreadFactory names each new thread from the memory tier, a process-wide
 * pool number and a per-factory thread counter. Every method first asks the patch proxy and
 * returns its result instead of running the body when it reports support.
 */
package com.edu.android.common.rx;

import com.bytedance.common.utility.Logger;
import com.edu.android.animation.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SchedulerHelper {
    public static ChangeQuickRedirect patchRedirect;
    private static ExecutorService executor;
    private static volatile boolean initialized;

    private static void initExecutor() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1270).isSupported) {
            return;
        }
        // Stays 0 when parsing fails, which selects the smallest tier with a 200-thread cap.
        float totalMemSize = 0.0f;
        try {
            totalMemSize = Float.parseFloat(DeviceUtils.getTotalMemorySize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("RxjavaHelper", "system total memory size is " + totalMemSize + "G");
        // Maximum pool size depends on the device's total memory (in GB)
        if (totalMemSize > 3.0f) {
            executor = new ThreadPool(0, 400, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("4G"));
        } else if (totalMemSize > 2.0f) {
            executor = new ThreadPool(0, 300, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("3G"));
        } else {
            executor = new ThreadPool(0, 200, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("2G"));
        }
        ExecutorService executorService = executor;
        if (executorService != null) {
            ((ThreadPool) executorService).setEnabled(true);
        }
    }

    private static void ensureInitialized() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1271).isSupported) {
            return;
        }
        // The unsynchronized first check keeps the lock off the path once setup has finished, and
        // the second check stops two racing callers from both building an executor.
        if (!initialized) {
            synchronized (SchedulerHelper.class) {
                if (!initialized) {
                    // The flag is set after the executor is built, so later callers that see it
                    // skip building.
                    initExecutor();
                    initialized = true;
                }
            }
        }
    }

    public static Scheduler getScheduler(Scheduler scheduler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scheduler}, null, patchRedirect, true, 1272);
        if (result.isSupported) {
            return (Scheduler) result.result;
        }
        ensureInitialized();
        ExecutorService executorService = executor;
        // Falls back to the caller's scheduler when the executor is null (for example when the
        // patch proxy skipped initExecutor) or has been shut down. A new Scheduler wrapper is
        // created on every call.
        return executorService != null && !executorService.isShutdown() ? Schedulers.from(executor) : scheduler;
    }

    public static Executor getExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1273);
        if (result.isSupported) {
            return (Executor) result.result;
        }
        ensureInitialized();
        // Can return null if the patch proxy skipped building the executor. Unlike getScheduler,
        // there is no shutdown check and no fallback.
        return executor;
    }

    private static class NamedThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Static, so each factory gets a distinct pool number in its thread names.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;
        private final AtomicInteger threadNumber;

        NamedThreadFactory(String taskExecutorName) {
            this.threadNumber = new AtomicInteger(1);
            SecurityManager s = System.getSecurityManager();
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // For example, the first factory built with "4G" gets the prefix rx-4G-io-1-thread-,
            // and its threads end in -1, -2 and so on.
            this.namePrefix = "rx-" + taskExecutorName + "-io-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, patchRedirect, false, 1274);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // A stack size of 0 lets the VM use its default.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the thread that creates them, so
            // both are reset to non-daemon and normal priority 5.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != 5) {
                t.setPriority(5);
            }
            return t;
        }
    }
}
