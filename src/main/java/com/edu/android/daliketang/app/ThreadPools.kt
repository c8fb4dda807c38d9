/*
 * Builds the app's named executors, each with equal core and maximum size, an unbounded
 * LinkedBlockingQueue and a NamedThreadFactory tag; the async, long-IO and launch pools also let
 * idle core threads exit after 30 seconds and send rejected tasks to their own handler, which the
 * single-thread pool does not.
 */
package com.edu.android.daliketang.app

import com.bytedance.common.utility.concurrent.ThreadPoolHolder

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

private val cpuCount: Int = Runtime.getRuntime().availableProcessors()
private val minPoolSize: Int = Math.max(cpuCount, 8)
/**
 * With 4 CPUs: min = max(4, 8) = 8 and max = max(8, 9) = 9, so async gets 9 threads, long-IO 18
 * and launch (8 + 9) / 2 = 8.
 */
private val maxPoolSize: Int = Math.max(minPoolSize, 2 * cpuCount + 1)

fun createAsyncPool(): ThreadPoolHolder {

    val poolSize: Int = maxPoolSize
    val executor = ThreadPoolHolder(poolSize, poolSize, 30L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), NamedThreadFactory("RocketAsync"))
    executor.setRejectedExecutionHandler(AsyncRejectHandler)
    executor.allowCoreThreadTimeOut(true)

    return executor

}

fun createLongIoPool(): ThreadPoolHolder {

    val poolSize: Int = maxPoolSize * 2
    val executor = ThreadPoolHolder(poolSize, poolSize, 30L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), NamedThreadFactory("LongIO"))
    executor.setRejectedExecutionHandler(LongIoRejectHandler)
    executor.allowCoreThreadTimeOut(true)

    return executor

}

fun createSingleThreadPool(): ThreadPoolHolder {

    return ThreadPoolHolder(1, 1, 0L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(), NamedThreadFactory("singleThread"))

}

fun createLaunchPool(): ThreadPoolHolder {

    val poolSize: Int = (minPoolSize + maxPoolSize) / 2
    val executor = ThreadPoolHolder(poolSize, poolSize, 30L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), NamedThreadFactory("LaunchHelp"))
    executor.setRejectedExecutionHandler(LaunchRejectHandler)
    executor.allowCoreThreadTimeOut(true)

    return executor

}
