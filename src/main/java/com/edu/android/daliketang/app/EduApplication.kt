/*
 * Sets up the application process in two stages. attachBaseContext runs hasEduFlagFile, which
 * installs BaseApplication's thread pools and the RxJava io and computation scheduler handlers.
 * initThirdSdk then runs once and registers router interceptors, the RxJava error and io hooks,
 * video event reporting, the default pull-to-refresh header, memory-trim callbacks and further SDK
 * setup. Work limited to the main process is gated by isMainProcess. The nested objects serve as
 * RxJava plugin hooks and the refresh header factory, and each consults PatchProxy before its
 * default behavior.
 */
package com.edu.android.daliketang.app

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter

import com.bytedance.common.utility.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.g_2
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.AppVersionHelper
import com.edu.android.common.module.depend.IFlutterDepend
import com.edu.android.common.network.NetworkChangeReceiver
import com.edu.android.common.network2.ClassRoomInterceptor
import com.edu.android.common.network2.SplashInterceptor
import com.edu.android.common.rx.SchedulerHelper
import com.edu.android.common.thirdsdk.helper.FrescoMemoryTrimmableRegistry
import com.edu.android.common.utils.TraceUtils
import com.edu.android.common.videolog.VideoEventReporter
import com.edu.android.daliketang.CoverageInitializer
import com.edu.android.widget.RefreshHeaderView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.ss.ttvideoengine.log.VideoEventManager
import com.uber.rxdogtag.RxDogTag

import io.reactivex.Scheduler
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.plugins.RxJavaPlugins

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@SuppressLint("Registered")
open class EduApplication : BaseApplication() {
    override fun initThirdSdk() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2768).isSupported) {
            return
        }

        // The flag turns repeated calls into no-ops. It is set before any setup runs, so if a
        // later step throws, a second call will not retry.
        if (initialized) {
            return
        }

        initialized = true
        super.initThirdSdk()

        // The version check, coverage init, network receiver and IFlutterDepend init run only in
        // the main process; everything after this block runs in every process.
        if (isMainProcess) {
            AppVersionHelper.checkVersionUpdate(this)
            CoverageInitializer.initOnce(this)

            initLogLevel()

            ServiceManager.getService(IFlutterDepend::class.java)?.init(this)
        }

        g_2.a(ClassRoomInterceptor.getInstance())
        g_2.a(SplashInterceptor())

        registerToastListeners()

        RxDogTag.a()

        // Every RxJava error with no other handler goes to RxErrorConsumer, which logs it and
        // reports all but UndeliverableException.
        RxJavaPlugins.setErrorHandler(RxErrorConsumer)
        // RxJavaPlugins keeps a single io handler, so this replaces the IoSchedulerProvider
        // installed during attachBaseContext. From here on, io schedulers come from
        // SchedulerWrapper, while the computation handler set there stays in place.
        RxJavaPlugins.setIoSchedulerHandler(SchedulerWrapper)

        VideoEventManager.instance.setListener(VideoEventReporter())

        // SmartRefreshLayout 默认的下拉刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderFactory())
        // Registering as component callbacks lets the registry receive the system's trim-memory
        // and low-memory signals for the whole application.
        registerComponentCallbacks(FrescoMemoryTrimmableRegistry.instance)

        AppInit.init(this)

        com.android.clivia.Clivia.initialize(
            com.android.clivia.Clivia.Builder().setExecutor(SchedulerHelper.getExecutor()).build()
        )
    }

    /**
     * Set in initLogLevel when the connectivity receiver is created. It stays null outside the
     * main process, and it can also be null if creation fails.
     */
    private var networkReceiver: NetworkChangeReceiver? = null
    private fun registerToastListeners() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                2769
            ).isSupported
        ) {
            return
        }

        try {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Cancels every notification this app has posted. Any exception, such as a failed cast
            // of the service, is swallowed so that startup continues.
            notificationManager.cancelAll()
        } catch (e: Exception) {
        }
    }

    private fun initLogLevel() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2770).isSupported) {
            return
        }

        try {
            val filter = IntentFilter()
            // Registered at runtime for the connectivity-change action, so NetworkChangeReceiver
            // gets those broadcasts while the process lives. Failures are only printed.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            networkReceiver = NetworkChangeReceiver()
            this.registerReceiver(networkReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only ever set to true, by initThirdSdk.
     */
    private var initialized = false

    override fun attachBaseContext(base: Context) {
        if (PatchProxy.proxy(arrayOf(base), this, changeQuickRedirect, false, 2767).isSupported) {
            return
        }
        super.attachBaseContext(base)

        // Runs before onCreate and therefore before initThirdSdk, so the BaseApplication executors
        // and RxJava handlers exist before any SDK setup uses them.
        hasEduFlagFile()
    }

    // 初始化全局线程池
    private fun hasEduFlagFile() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                2772
            ).isSupported
        ) {
            return
        }

        TraceUtils.beginSection("initGlobalThreadPool")
        BaseApplication.setWorkerThreadPool(createLongIoPool())
        BaseApplication.setLongIOThreadPool(createAsyncPool())
        BaseApplication.setLocalAsyncThreadPool(createSingleThreadPool())
        RxJavaPlugins.setIoSchedulerHandler(IoSchedulerProvider)
        RxJavaPlugins.setComputationSchedulerHandler(ComputeSchedulerProvider)
        // Hands BaseApplication's executor service to the utility library after the pools above
        // have been set.
        com.bytedance.common.utility.a.b_2.a(BaseApplication.getExecutorService() as ExecutorService)
        // One core thread, one maximum thread, zero keep-alive and an unbounded queue, so tasks
        // run one at a time in submission order and are never rejected for capacity.
        val computeExecutor =
            ThreadPoolExecutor(0x1, 0x1, 0x0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
        BaseApplication.setUiHelperThreadPool(computeExecutor)
        setLaunchThreadPool(createLaunchPool())
        TraceUtils.endSection()

    }

    /**
     * Receives the errors RxJava cannot deliver to a subscriber. Unless a patch handles the call,
     * it logs every error and then reports the ones that are not UndeliverableException.
     */
    private object RxErrorConsumer : Consumer<Throwable> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(java.lang.Exception::class)
        override fun accept(throwable: Throwable) {
            handleError(throwable)
        }

        private fun handleError(e: Throwable) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(e),
                    this,
                    changeQuickRedirect,
                    false,
                    2773
                ).isSupported
            ) {
                return
            }
            Logger.d("EduApplication", "rxjava unhandled error: $e")
            // RxJava wraps errors that arrive after a stream is disposed or terminated in
            // UndeliverableException; these are only logged, never reported.
            if (e is UndeliverableException) {
                return
            }
            com.bytedance.article.common.a.b.a_2.a(e, "rxjava2 error handler")
        }
    }

    private object SchedulerWrapper : Function<Scheduler, Scheduler?> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(java.lang.Exception::class)
        override fun apply(scheduler: Scheduler): Scheduler? {
            return wrapScheduler(scheduler)
        }

        private fun wrapScheduler(scheduler: Scheduler?): Scheduler? {
            val patchRet =
                PatchProxy.proxy(arrayOf<Any?>(scheduler), this, changeQuickRedirect, false, 2774)
            // A patch result replaces the scheduler; otherwise SchedulerHelper.getScheduler decides
            // what to return.
            return if (patchRet.isSupported) {
                patchRet.result as Scheduler
            } else {
                SchedulerHelper.getScheduler(scheduler)
            }
        }
    }

    /**
     * Installed as SmartRefreshLayout's global default, so any layout without its own header gets
     * a RefreshHeaderView. The layout argument is unused on the default path.
     */
    private class RefreshHeaderFactory : DefaultRefreshHeaderCreator {
        override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            return createHeader(context, layout)
        }

        private fun createHeader(context: Context?, layout: RefreshLayout?): RefreshHeaderView {
            val patchRet = PatchProxy.proxy(
                arrayOf(context, layout),
                this,
                changeQuickRedirect,
                false,
                2775
            )
            return if (patchRet.isSupported) {
                patchRet.result as RefreshHeaderView
            } else {
                // Throws if context is null.
                RefreshHeaderView(context!!)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Installed in attachBaseContext and replaced by SchedulerWrapper in initThirdSdk. Unless a
     * patch supplies a scheduler, it ignores the default io scheduler passed in and returns
     * BaseApplication.getUiHelperThreadPool().
     */
    private object IoSchedulerProvider : Function<Scheduler, Scheduler?> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(java.lang.Exception::class)
        override fun apply(ioScheduler: Scheduler): Scheduler {
            return mapToIoScheduler(ioScheduler)
        }

        private fun mapToIoScheduler(ioScheduler: Scheduler): Scheduler {
            val patchRet =
                PatchProxy.proxy(arrayOf(ioScheduler), this, changeQuickRedirect, false, 2776)
            return if (patchRet.isSupported) {
                patchRet.result as Scheduler
            } else BaseApplication.getUiHelperThreadPool()
        }
    }

    /**
     * Unless a patch supplies a scheduler, every computation scheduler request gets
     * BaseApplication.getUiHelperThreadPool() instead of the default scheduler passed in.
     */
    private object ComputeSchedulerProvider : Function<Scheduler, Scheduler?> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(java.lang.Exception::class)
        override fun apply(computationScheduler: Scheduler): Scheduler {
            return mapToComputeScheduler(computationScheduler)
        }

        private fun mapToComputeScheduler(computationScheduler: Scheduler): Scheduler {
            val patchRet = PatchProxy.proxy(
                arrayOf(computationScheduler),
                this,
                changeQuickRedirect,
                false,
                2777
            )
            return if (patchRet.isSupported) {
                patchRet.result as Scheduler
            } else BaseApplication.getUiHelperThreadPool()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
