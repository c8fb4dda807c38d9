/*
 * Creates threads named from a tag plus a per-factory counter, in the security manager's thread
 * group if one was installed at construction, else the constructing thread's group.
 */
package com.edu.android.daliketang.app

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(factoryTag: String) : ThreadFactory {
    companion object {
        private val poolCount = AtomicInteger(1)
    }

    private val threadNumber = AtomicInteger(1)
    private val group: ThreadGroup
    private val namePrefix: String

    init {
        val securityManager = System.getSecurityManager()
        group = if (securityManager != null) securityManager.threadGroup else Thread.currentThread().threadGroup
        // An empty tag becomes "Auto-" plus a counter shared by all factories, so the first two
        // untagged factories get Auto-1 and Auto-2.
        namePrefix = if (factoryTag.isEmpty()) "Auto-" + poolCount.andIncrement else factoryTag

    }
    override fun newThread(runnable: Runnable): Thread {
        val threadNum = threadNumber.andIncrement
        val thread = Thread(group, runnable, namePrefix + "-" + threadNum, 0)

        // New threads inherit daemon status and priority from the creating thread, so both are
        // reset here.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }

        if (thread.priority != Thread.NORM_PRIORITY) {
            thread.priority = Thread.NORM_PRIORITY
        }

        return thread
    }
}
