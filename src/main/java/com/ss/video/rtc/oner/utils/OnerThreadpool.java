/*
 * Runs the library's background work on five named single-thread scheduled executors: worker,
 * signaling, configure, HTTP and stream. Tasks on one executor run one at a time in submission
 * order, while the five run in parallel with each other. startup builds the executors and sets the
 * started flag that every post method checks, and shutdown stops them and clears it. Calls made
 * before startup or after shutdown are dropped without notice. Immediate posts wrap the task so a
 * throwing task is logged and reported instead of being lost inside the executor.
 */
package com.ss.video.rtc.oner.utils;

import com.ss.video.rtc.oner.report.OnerReport;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OnerThreadpool {
    private final static String TAG = "OnerThreadPool";
    private final static String THREAD_WORK_NAME = "oner-thread-worker";
    private final static String THREAD_SIGNALING_NAME = "oner-thread-signaling";
    private final static String THREAD_CONFIGURE_NAME = "oner-thread-configure";
    private final static String THREAD_HTTP_NAME = "oner-thread-http";
    private final static String THREAD_STREAM_NAME = "oner-thread-stream";
    /**
     * The wait in seconds for each of the two termination steps in shutdownExecutor, so stopping
     * one executor can block for up to about two seconds.
     */
    private final static int THREAD_SHUTDOWN_TIME = 1;

    /**
     * Gates every post method, so tasks posted before startup or after shutdown are ignored.
     */
    private static boolean mIsStart;
    private static ScheduledExecutorService mWorkExecutor;
    /**
     * Each thread field is set by its executor's thread factory only when that thread is first
     * created, so it stays null until the executor gets its first task.
     */
    private static Thread mWorkerThread;
    private static ScheduledExecutorService mSignalingExecutor;
    private static Thread mSignalingThread;
    private static ScheduledExecutorService mConfigureExecutor;
    private static Thread mConfigureThread;
    private static ScheduledExecutorService mHttpRequestExecutor;
    private static Thread mHttpRequestThread;
    private static ScheduledExecutorService mStreamExecutor;
    private static Thread mStreamThread;

    public synchronized static void startup() {
        // Stops any executors left from an earlier startup, so a repeated call replaces them and
        // does not leak threads.
        shutdownExecutor();

        mWorkExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            mWorkerThread = new Thread(r);
            mWorkerThread.setName(THREAD_WORK_NAME);
            // The new thread copies the daemon flag of the thread that creates it, which is the
            // thread that first hands a task to the executor.
            mWorkerThread.setDaemon(Thread.currentThread().isDaemon());
            return mWorkerThread;
        });
        mSignalingExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            mSignalingThread = new Thread(r);
            mSignalingThread.setName(THREAD_SIGNALING_NAME);
            mSignalingThread.setDaemon(Thread.currentThread().isDaemon());
            return mSignalingThread;
        });
        mConfigureExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            mConfigureThread = new Thread(r);
            mConfigureThread.setName(THREAD_CONFIGURE_NAME);
            mConfigureThread.setDaemon(Thread.currentThread().isDaemon());
            return mConfigureThread;
        });
        mHttpRequestExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            mHttpRequestThread = new Thread(r);
            mHttpRequestThread.setName(THREAD_HTTP_NAME);
            mHttpRequestThread.setDaemon(Thread.currentThread().isDaemon());
            return mHttpRequestThread;
        });
        mStreamExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            mStreamThread = new Thread(r);
            mStreamThread.setName(THREAD_STREAM_NAME);
            mStreamThread.setDaemon(Thread.currentThread().isDaemon());
            return mStreamThread;
        });
        mIsStart = true;
    }

    public synchronized static void shutdown() {
        shutdownExecutor();
        mIsStart = false;
    }

    private static void shutdownExecutor() {
        shutdownExecutor(mWorkExecutor);
        shutdownExecutor(mSignalingExecutor);
        shutdownExecutor(mConfigureExecutor);
        shutdownExecutor(mHttpRequestExecutor);
        shutdownExecutor(mStreamExecutor);
        mWorkExecutor = null;
        mSignalingExecutor = null;
        mConfigureExecutor = null;
        mHttpRequestExecutor = null;
        mStreamExecutor = null;
    }

    public static void postToWorker(final Runnable runnable) {
        execute(mWorkExecutor, runnable, mWorkerThread);
    }

    public static void postToWorkDelayed(final Runnable runnable, final int time, final TimeUnit unit) {
        schedule(mWorkExecutor, runnable, time, unit);
    }

    /**
     * Blocks the caller until the worker finishes the callable and returns its value. It returns
     * -1 if the worker is not running, if the callable throws, if the wait is interrupted, or if
     * the callable returns null, so a real result of -1 cannot be told apart from a failure. This
     * check uses the executor itself and not mIsStart.
     */
    public static int invokeWorkerUninterruptibly(final Callable<Integer> callable) {
        if (mWorkExecutor == null || mWorkExecutor.isShutdown()) {
            return -1;
        }

        Future<Integer> future = mWorkExecutor.submit(callable);
        Integer result = null;
        try {
            result = future.get();
        } catch (Exception e) {
            OnerLogUtil.e(TAG, "get exeption", e);
        }

        return result == null ? -1 : result.intValue();
    }

    public static void postToSignaling(final Runnable runnable) {
        execute(mSignalingExecutor, runnable, mSignalingThread);
    }

    public static void postToSignalingDelayed(final Runnable runnable, final int time, final TimeUnit unit) {
        schedule(mSignalingExecutor, runnable, time, unit);
    }

    public static void postToConfigure(final Runnable runnable) {
        execute(mConfigureExecutor, runnable, mConfigureThread);
    }

    public static void postToConfigureDelayed(final Runnable runnable, final int time, final TimeUnit unit) {
        schedule(mConfigureExecutor, runnable, time, unit);
    }

    public static void postToHttp(final Runnable runnable) {
        execute(mHttpRequestExecutor, runnable, mHttpRequestThread);
    }

    public static void postToHttpDelayed(final Runnable runnable, final int time, final TimeUnit unit) {
        schedule(mHttpRequestExecutor, runnable, time, unit);
    }

    public static void postToStream(final Runnable runnable) {
        execute(mStreamExecutor, runnable, mStreamThread);
    }

    public static void postToStreamDelayed(final Runnable runnable, final int time, final TimeUnit unit) {
        schedule(mStreamExecutor, runnable, time, unit);
    }

    /**
     * When the caller is already on the target thread, the runnable runs at once on the caller's
     * stack, skipping the queue and the exception wrapper, so its exceptions reach the caller.
     * Before the thread exists the thread field is null and never equals the current thread, so
     * the task is queued.
     */
    private static void execute(final ScheduledExecutorService executor, final Runnable runnable, final Thread thread) {
        if (mIsStart && runnable != null) {
            if (isCurrentThread(thread)) {
                runnable.run();
            } else {
                executeTask(executor, runnable);
            }
        }
    }

    private static void submit(final ScheduledExecutorService executor, final Runnable runnable) {
        if (mIsStart && runnable != null) {
            executeTask(executor, runnable);
        }
    }

    private static void schedule(final ScheduledExecutorService executor, final Runnable runnable, int delay, final TimeUnit unit) {
        if (mIsStart && runnable != null) {
            scheduleTask(executor, runnable, delay, unit);
        }
    }

    private static boolean isCurrentThread(final Thread thread) {
        return Thread.currentThread() == thread;
    }

    /**
     * Each task is wrapped so that a throwable is logged and reported instead of ending up in the
     * executor. A rejection, as during a shutdown race, is logged and reported as well.
     */
    static void executeTask(ExecutorService executor, Runnable task) {
        if (executor != null && !executor.isShutdown()) {
            try {
                executor.execute(() -> {
                    try {
                        task.run();
                    } catch (Throwable t) {
                        OnerLogUtil.w(TAG, "failed to execute task : " + ExceptionUtils.stackTrace(t));
                        OnerReport.error(0, "failed to execute task : " + ExceptionUtils.stackTrace(t));
                    }
                });
            } catch (RejectedExecutionException e) {
                OnerLogUtil.i(TAG, "rejected run task");
                OnerReport.error(0, "failed to execute task : " + ExceptionUtils.stackTrace(e));
            }
        }
    }

    /**
     * Returns null when the executor is missing, shut down or rejects the task; the wrapped task
     * never throws, so the future completes normally.
     */
    static Future submitTask(ExecutorService executor, Runnable task) {
        Future future = null;

        if (executor != null && !executor.isShutdown()) {
            try {
                future = executor.submit(() -> {
                    try {
                        task.run();
                    } catch (Throwable t) {
                        OnerLogUtil.w(TAG, "failed to submit task : " + ExceptionUtils.stackTrace(t));
                        OnerReport.error(0, "failed to execute task : " + ExceptionUtils.stackTrace(t));
                    }
                });
            } catch (RejectedExecutionException e) {
                OnerLogUtil.i(TAG, "rejected run task");
                OnerReport.error(0, "failed to execute task : " + ExceptionUtils.stackTrace(e));
            }
        }
        return future;
    }

    /**
     * Unlike executeTask, the task is not wrapped here, so an exception it throws is held in the
     * discarded ScheduledFuture and is not logged or reported. The delay is given in the given
     * unit, for example 500 with MILLISECONDS.
     */
    static void scheduleTask(ScheduledExecutorService executor, Runnable task, long delay, TimeUnit unit) {
        if (executor != null && !executor.isShutdown()) {
            try {
                executor.schedule(task, delay, unit);
            } catch (RejectedExecutionException e) {
                OnerLogUtil.w(TAG, "unable to schedule task:" + e.getMessage());
            }

        }
    }

    /**
     * Asks for an orderly stop that lets queued tasks finish, waits one second, then interrupts
     * running tasks and drops queued ones and waits one second more. An interrupt during either
     * wait forces shutdownNow at once.
     */
    static void shutdownExecutor(ExecutorService executor) {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            try {
                if (!executor.awaitTermination(THREAD_SHUTDOWN_TIME, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(THREAD_SHUTDOWN_TIME, TimeUnit.SECONDS)) {
                        OnerLogUtil.w(TAG, "failed to shutdown !");
                    }
                }
                OnerLogUtil.i(TAG, "thread quit");
            } catch (InterruptedException e) {
                executor.shutdownNow();
            }
        }
    }
}
