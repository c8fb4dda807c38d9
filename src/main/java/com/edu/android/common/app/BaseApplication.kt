/*
 * Application base class that sets up app-wide state at launch and shows toasts from two toast
 * helpers as an in-app popup. attachBaseContext reads the debug flag and channel, and onCreate
 * then installs EcInitializer, publishes the static context, sets the log level, registers toast
 * interceptors and the ActivityStack foreground listener, and starts third-party SDKs only once
 * the privacy flag is stored. Toast requests go through showToastInternal, which anchors a
 * PopupWindow to the current decor view and schedules its dismissal on the main-looper handler. If
 * no live activity exists, or the popup throws, it falls back to a reused system Toast. The
 * companion holds the shared thread pools and the lazily built Rx schedulers and coroutine
 * dispatchers over them.
 */
package com.edu.android.common.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.ToastManager
import com.bytedance.common.utility.concurrent.ThreadPoolHolder
import com.bytedance.crash.NpthBus
import com.edu.android.animation.AppEnvUtils
import com.edu.android.animation.AppStateUtils
import com.edu.android.config.EcConfig
import com.edu.android.config.EcInitializer
import com.edu.android.common.activity2.ActivityStack
import com.edu.android.common.appinfo.AppProperties
import com.edu.android.common.click.MonitorReporter
import com.edu.android.common.click.SettingsLoader
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.thirdsdk.ThirdSdkManager
import com.edu.android.common.utils.AndroidUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.CustomToastView
import com.edu.android.daliketang.R
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ThreadPoolExecutor
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmField

open class BaseApplication : android.app.Application() {

    @Retention(AnnotationRetention.SOURCE)
    annotation class CLASSROOM_EYE_STATE {
        companion object
    }

    lateinit var workerThreadPool: ThreadPoolHolder
    /**
     * The in-app toast popup currently on screen; showToastInternal replaces it, and
     * dismissPopupTask and dismissPopup set it back to null.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * A single system Toast, created on first fallback and reused afterwards; each showSystemToast
     * call gives it a new view.
     */
    private var toast: Toast? = null
    @JvmField
    protected var debuggable: Boolean = false

    /**
     * Starts as a detached placeholder View so the lateinit is always set; setDecorView replaces
     * it, and the popup uses the activity decor view only when this referent has been collected.
     */
    lateinit var topDecorViewRef: WeakReference<View>

    private var channelName: String? = null


    /**
     * Written as a side effect of getToastGravity, so it is only current after that call; callers
     * read it afterwards in the same argument list.
     */
    private var toastYOffset: Int = 0

    /** True in the app's own process, false in its sub-processes (push, etc.). */
    val isMainProcess: Boolean by lazy { AppEnvUtils.isMainProcess(this) }

    /**
     * Runs before onCreate, so debuggable and channelName are ready when onCreate and initThirdSdk
     * read them.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        debuggable = AppEnvUtils.isDebuggable(this)
        channelName = AppEnvUtils.getChannelName(this)
        topDecorViewRef = WeakReference(View(this))

    }

    override fun onCreate() {
        // EcInitializer must be installed first because inst and appContext are read back from
        // EcConfig on the next lines.
        EcInitializer.install(this)
        inst = EcConfig.getInstance().application
        appContext = EcConfig.getInstance().context
        if (debuggable) {
            MonitorReporter.recordTimestamp(this, "application_create")
        }
        super.onCreate()


        initLogLevel()
        if (Logger.debug()) {
            TTVideoEngineLog.turnOn(1, 1)
        }
        initReserved()
        registerToastListeners()
        // toastsSuppressed starts true, so showToastInternal drops every toast until this listener
        // receives onForeground.
        ActivityStack.addListener(foregroundListener)
        ActivityStack.register(this)

        ThirdSdkManager.getInstance().initCore(this)

        // init third sdk only after the privacy notice has been shown
        if (SpHelper.getAppSp(applicationContext)
                .getBoolean("privacy_safety_shown", false)
        ) {
            initThirdSdk()
        } else {
            val configManager = NpthBus.getConfigManager()
            configManager.setEnabled(false)
            Logger.d("BaseApp", "delay init thirdsdk")
        }
    }

    open fun initThirdSdk() {
        val configManager = NpthBus.getConfigManager()
        configManager.setEnabled(true)

        SettingsLoader.init(this)

        ThirdSdkManager.getInstance().init(this, debuggable, channelName)
    }

    /**
     * Removes the pending dismiss task only when a popup is showing, swallows any exception, and
     * always clears the field.
     */
    fun dismissPopup() {
        try {
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
                handler.removeCallbacks(dismissPopupTask)
            }
            popupWindow = null
        } catch (e: Exception) {
        }

    }

    /**
     * Returns true on every path, including suppressed toasts and null or empty messages. A live
     * activity only decides whether a popup is attempted; the popup itself is anchored to
     * topDecorViewRef when that is still set.
     */
    private fun showToastInternal(
        context: Context?,
        imgId: Int,
        msg: CharSequence?,
        duration: Long,
        priority: Int,
        isEduToast: Boolean
    ): Boolean {
        if (toastsSuppressed) {
            return true
        }
        if (msg != null && !TextUtils.isEmpty(msg)) {
            // Takes the last entry in the ActivityStack list that is neither destroyed nor
            // finishing.
            val activity: Activity? = ActivityStack.getActivities()?.lastOrNull {
                it != null && !it.isDestroyed && !it.isFinishing
            }
            if (null != activity) {
                try {
                    // Hides the old popup at once with no exit animation, then dismisses it on a
                    // later main-loop pass. Its pending dismiss task is removed because that task
                    // reads the field when it runs and would otherwise close the new popup early.
                    if (popupWindow != null && popupWindow!!.isShowing) {
                        popupWindow!!.animationStyle = 0
                        popupWindow!!.contentView.visibility = View.GONE
                        popupWindow!!.update()
                        handler.removeCallbacks(dismissPopupTask)
                        val previousWindow = popupWindow
                        handler.post { previousWindow!!.dismiss() }
                    }
                    // Only Toast.LENGTH_LONG gives 3000 ms; any other duration, for example 0
                    // (LENGTH_SHORT), stays visible for 1500 ms.
                    var len = 1500L
                    if (duration == Toast.LENGTH_LONG.toLong()) {
                        len = 3000L
                    }
                    val view = CustomToastView(context)
                    view.setToastContent(msg)
                    // An imgId of zero or below means no image, so the tag image is hidden.
                    if (imgId <= 0) {
                        view.setTagImgVisibility(View.GONE)
                    } else {
                        view.setTagImgSrc(imgId)
                    }
                    popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    popupWindow!!.animationStyle = getToastAnimStyle(isEduToast)
                    popupWindow!!.isFocusable = false
                    popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    popupWindow!!.isOutsideTouchable = false

                    val contentView = topDecorViewRef.get()
                    if (contentView != null) {
                        // getToastGravity is evaluated before toastYOffset in this argument list,
                        // so the offset matches the chosen gravity.
                        popupWindow!!.showAtLocation(
                            contentView, getToastGravity(isEduToast), 0, toastYOffset
                        )
                    } else {
                        popupWindow!!.showAtLocation(
                            activity.window.decorView, getToastGravity(isEduToast), 0, toastYOffset
                        )
                    }
                    // dismissPopupTask closes whichever popup is current when it runs, so removing
                    // it before each replacement keeps the timings per popup.
                    handler.postDelayed(dismissPopupTask, len)
                } catch (e: Throwable) {
                    // fall back to a system toast when the popup cannot be shown
                    showSystemToast(msg, imgId, isEduToast)
                }
            } else {
                // With no live activity there is nothing to attach a popup to, so the system toast
                // is used; it shows only while the app is in the foreground.
                showSystemToast(msg, imgId, isEduToast)
            }
        }
        return true
    }

    // Also updates toastYOffset to match the returned gravity.
    private fun getToastGravity(isEduToast: Boolean) = if (isEduToast) {
        toastYOffset = -AndroidUtils.dpToPx(24F)
        Gravity.CENTER
    } else {
        toastYOffset = AndroidUtils.dpToPx(24F)
        Gravity.TOP
    }

    private fun getToastAnimStyle(isEduToast: Boolean): Int =
        if (isEduToast) R.style.positive_toast_anim else R.style.custom_toast_anim


    /**
     * ToastManager requests use the non-edu style (top gravity, custom_toast_anim), and ToastUtils
     * requests use the edu style (centre, positive_toast_anim).
     */
    private fun registerToastListeners() {
        ToastManager.addInterceptor(object : ToastManager.Interceptor {
            override fun intercept(
                context: Context?,
                imgId: Int,
                text: CharSequence?,
                duration: Long,
                priority: Int
            ): Boolean {
                return showToastInternal(context, imgId, text, duration, priority, false)
            }
        })
        ToastUtils.addInterceptor(object : ToastUtils.ToastInterceptor {
            override fun intercept(
                context: Context?, imgId: Int, msg: CharSequence?, duration: Long, priority: Int
            ): Boolean {
                return showToastInternal(context, imgId, msg, duration, priority, true)
            }
        })
    }

    /**
     * The Toast is created even when the app is in the background; the method returns before
     * building a view or showing anything.
     */
    private fun showSystemToast(msg: CharSequence, imgId: Int, isEduToast: Boolean) {
        if (toast == null) {
            toast = Toast(applicationContext)
        }
        if (!AppStateUtils.isForeground()) {
            return
        }
        val view: CustomToastView = CustomToastView(applicationContext)
        toast?.setView(view)
        view.setToastContent(msg)
        if (imgId <= 0) {
            view.setTagImgVisibility(View.GONE)
        } else {
            view.setTagImgSrc(imgId)
        }
        try {
            // The offset is doubled here. For example, if dpToPx gives 60 for 24 dp, the system
            // toast is offset by 120, and a non-edu toast sits that far below the top.
            toast?.setGravity(getToastGravity(isEduToast), 0, toastYOffset * 2)
            toast?.show()
        } catch (e: Exception) {
        }
    }

    private fun initLogLevel() {
        // Level 2 is used for the local channel or when the flag file exists, and 8 in every other
        // case.
        if (isLocalEnv() || hasEduFlagFile()) {
            Logger.setLogLevel(2)
        } else {
            Logger.setLogLevel(8)
        }
    }

    /**
     * Reads the channel from AppProperties rather than the channelName field; a null channel gives
     * false.
     */
    fun isLocalEnv(): Boolean {
        val env: String?
        val appProperties = AppProperties.getInstance()
        env = appProperties.channel
        return "local" == env
    }

    /**
     * Looks for edu.flag under the external storage path /Android/data/<package>/cache/; any
     * exception counts as no file.
     */
    private fun hasEduFlagFile(): Boolean {
        try {
            val cachePath = Environment.getExternalStorageDirectory()
                .path + "/Android/data/" + getPackageName() + "/cache/"
            val file = File(cachePath + "edu.flag")
            return file.exists()
        } catch (ignore: Exception) {
        }
        return false
    }

    private fun initReserved() {}

    private val dismissPopupTask = object : Runnable {
        override fun run() {
            try {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                }
                popupWindow = null
            } catch (e: Exception) {
            }
        }
    }

    /**
     * All popup posts and delayed dismissals run on the main thread through this handler, so
     * popupWindow is only touched there by these tasks.
     */
    val handler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(Looper.getMainLooper())
    }

    companion object {
        /**
         * Volatile and set in onCreate from EcConfig; it is null before then.
         */
        @JvmField
        @Volatile
        var appContext: Context? = null

        /**
         * suppress toast when app in background.
         */
        private var toastsSuppressed = true

        /**
         * Flips the shared toastsSuppressed flag, which every showToastInternal call checks first.
         */
        private var foregroundListener: ActivityStack.ForegroundListener = object :
            ActivityStack.ForegroundListener {

            override fun onForeground() {
                toastsSuppressed = false
            }

            override fun onBackground() {
                toastsSuppressed = true
            }
        }

        /**
         * Set in onCreate; reading it earlier through getApplication, getString or the helpers
         * below throws UninitializedPropertyAccessException.
         */
        lateinit var inst: Application

        lateinit var uiHelperThreadPool: ThreadPoolExecutor

        lateinit var longIOThreadPool: ThreadPoolHolder

        lateinit var localAsyncThreadPool: ThreadPoolHolder

        lateinit var singleAsyncThreadPool: ThreadPoolHolder

        val mainHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Handler(Looper.getMainLooper())
        }

        /**
         * Each lazy dispatcher or scheduler captures its pool on first access, so setting a pool
         * again afterwards does not change one already built.
         */
        val rocketUiHelper: ExecutorCoroutineDispatcher by lazy {
            uiHelperThreadPool.asCoroutineDispatcher()
        }

        val rocketLongIO: ExecutorCoroutineDispatcher by lazy {
            longIOThreadPool.asCoroutineDispatcher()
        }

        val longIOScheduler: Scheduler by lazy {
            Schedulers.from(longIOThreadPool)
        }

        val localAsyncScheduler: Scheduler by lazy {
            Schedulers.from(localAsyncThreadPool)
        }

        val localAsync: ExecutorCoroutineDispatcher by lazy {
            localAsyncThreadPool.asCoroutineDispatcher()
        }

        val singleThreadScheduler: Scheduler by lazy {
            Schedulers.from(singleAsyncThreadPool)
        }

        /**
         * Nullable, unlike the other pools, so getExecutorService returns null until
         * setWorkerThreadPool is called.
         */
        private var workerExecutor: ThreadPoolHolder? = null

        private val uiHelperScheduler: Scheduler by lazy { Schedulers.from(uiHelperThreadPool) }

        @JvmStatic
        fun getApplication(): Application = inst

        @JvmStatic
        fun getInstance(): Application = inst

        @JvmStatic
        fun attachDecorView(decorView: View) = setDecorView(decorView)

        /** The pools are set from the application's attachBaseContext, before onCreate. */
        @JvmStatic
        @JvmName("putWorkerThreadPool")
        fun setWorkerThreadPool(pool: ThreadPoolHolder) {
            workerExecutor = pool
        }

        @JvmStatic
        fun getExecutorService(): ThreadPoolHolder? = workerExecutor

        @JvmStatic
        @JvmName("putLongIOThreadPool")
        fun setLongIOThreadPool(pool: ThreadPoolHolder) {
            longIOThreadPool = pool
        }

        @JvmStatic
        @JvmName("putLocalAsyncThreadPool")
        fun setLocalAsyncThreadPool(pool: ThreadPoolHolder) {
            localAsyncThreadPool = pool
        }

        /** The pool for start-up work. */
        lateinit var launchThreadPool: ThreadPoolHolder

        @JvmStatic
        @JvmName("putLaunchThreadPool")
        fun setLaunchThreadPool(pool: ThreadPoolHolder) {
            launchThreadPool = pool
        }

        @JvmStatic
        @JvmName("putUiHelperThreadPool")
        fun setUiHelperThreadPool(pool: ThreadPoolExecutor) {
            uiHelperThreadPool = pool
        }

        /** A scheduler over uiHelperThreadPool (the application maps Rx's io and computation to it). */
        @JvmStatic
        @JvmName("uiHelperScheduler")
        fun getUiHelperThreadPool(): Scheduler = uiHelperScheduler

        fun getString(id: Int): String {
            return inst.resources.getString(id)
        }

        /**
         * Returns null when the application is not a BaseApplication.
         */
        fun getAppHandler(): Handler? {
            val application = inst
            return (application as? BaseApplication)?.handler
        }

        /**
         * Does nothing when the application is not a BaseApplication. The new reference is then
         * used as the anchor for the next popup.
         */
        fun setDecorView(dectorView: View) {
            val application = inst
            val app = application as? BaseApplication
            app?.topDecorViewRef = WeakReference(dectorView)
        }

        /**
         * Never returns null: when no BaseApplication is found it returns an empty WeakReference,
         * so get() yields null.
         */
        fun getTopDecorViewRef(): WeakReference<View> {
            val app = inst as? BaseApplication
            val view = app?.topDecorViewRef
            if (view != null) {
                return view
            }
            return WeakReference(null)
        }
    }
}
