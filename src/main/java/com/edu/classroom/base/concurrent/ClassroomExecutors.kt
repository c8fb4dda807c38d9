/*
 * Hands out one shared background thread for classroom work, both as a plain Executor and as a
 * coroutine dispatcher backed by that same thread. Each is built once, on first access, through a
 * Kotlin lazy holder. The dispatcher's factory reads the public executor getter, so touching the
 * dispatcher first also starts the executor. Every getter and factory first asks PatchProxy
 * whether a patch replaces it, and the regular code runs only when the result is not supported.
 * Work posted here runs strictly one task at a time, so one slow task delays all the others.
 */
package com.edu.classroom.base.concurrent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * 课堂共用的单例线程
 *
 * - 请勿做阻塞
 */
object ClassroomExecutors {

    /**
     * Patch hook read by PatchProxy in the getters below; while it is null the regular path runs.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Default lazy is synchronized, so concurrent first calls still create a single executor.
     */
    private val singleThreadExecutorLazy = lazy { SingleThreadExecutorFactory.createExecutor() }
    private val singleThreadDispatcherLazy = lazy { SingleThreadDispatcherFactory.createDispatcher() }

    /**
     * [singleThreadExecutor]的Dispatcher
     */
    @JvmStatic
    val singleThreadDispatcher: CoroutineDispatcher
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 4260)
            return if (!result.isSupported) singleThreadDispatcherLazy.value else result.result as CoroutineDispatcher
        }

    @JvmStatic
    val singleThreadExecutor: Executor
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 4259)
            return if (!result.isSupported) singleThreadExecutorLazy.value else result.result as Executor
        }

    private object SingleThreadExecutorFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun createExecutor(): ExecutorService {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4262)
            return if (!result.isSupported) {
                Executors.newSingleThreadExecutor(SingleThreadFactory)
            } else {
                result.result as ExecutorService
            }
        }

        private object SingleThreadFactory : ThreadFactory {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun newThread(runnable: Runnable): Thread {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(runnable),
                    this, changeQuickRedirect, false, 4263
                )
                return if (!result.isSupported) {
                    Thread(runnable, "classroom-single-thread")
                } else {
                    result.result as Thread
                }
            }
        }
    }

    private object SingleThreadDispatcherFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun createDispatcher(): CoroutineDispatcher {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4261)
            return if (!result.isSupported) {
                // Wrapping the executor rather than a new thread keeps dispatcher coroutines and
                // executor tasks on the same single thread and in one queue.
                singleThreadExecutor.asCoroutineDispatcher()
            } else {
                result.result as CoroutineDispatcher
            }
        }
    }
}
