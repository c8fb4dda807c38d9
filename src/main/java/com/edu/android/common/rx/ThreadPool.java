/*
 * A ThreadPoolExecutor with a volatile switch that execute checks before passing the task on. The
 * inherited submit and invokeAll methods hand their tasks to execute, so while the pool is off
 * they are refused in the same way.
 */
package com.edu.android.common.rx;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared worker pool of SchedulerHelper. It takes tasks only while enabled; a task handed to
 * a disabled pool is rejected.
 */
public class ThreadPool extends ThreadPoolExecutor {

    /**
     * False until setEnabled(true) is called, so a new pool refuses all work; switching it off
     * blocks new tasks but leaves queued and running ones alone.
     */
    private volatile boolean enabled;

    public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void execute(Runnable command) {
        if (!enabled) {
            throw new RejectedExecutionException("ThreadPool is disabled");
        }
        super.execute(command);
    }
}
