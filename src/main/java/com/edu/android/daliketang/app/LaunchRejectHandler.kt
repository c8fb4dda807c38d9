/*
 * Runs each task rejected by the pool from createLaunchPool on a new cached thread pool created
 * for that rejection.
 */
package com.edu.android.daliketang.app

import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

object LaunchRejectHandler : RejectedExecutionHandler {
    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        var fallbackPool = Executors.newCachedThreadPool()
        fallbackPool.execute(runnable)
    }
}
