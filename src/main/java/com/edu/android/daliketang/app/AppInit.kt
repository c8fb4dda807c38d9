/*
 * Hooks the classroom library into the host app once at startup. init passes
 * ClassroomLauncher.configure a nested builder covering network, account, app properties, the
 * player client, URL routing, error and event reporting, feature settings and business switches.
 * It then installs a UiConfig that sends toasts, eye protection, dialogs, fonts and dialog
 * visibility to the host app's own helpers. Many values are given as lambdas, so account data,
 * device ids and switches are read from services and shared preferences each time the library
 * calls them, not fixed at init. Most blocks and UI callbacks first ask PatchProxy with their own
 * numeric id and skip their body when the answer isSupported.
 */
package com.edu.android.daliketang.app

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import com.bytedance.apm.ApmLogUploader
import com.bytedance.article.common.monitor.exception.ExceptionReporter
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.ToastManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.Router
import com.edu.android.common.activity2.ActivityStack
import com.edu.android.common.adapter.EyeProtectionCallback
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.appinfo.AppProperties
import com.edu.android.common.click.HttpNetClient
import com.edu.android.common.font.FontManager
import com.edu.android.common.interceptor.EnvInterceptor
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.utils.AppConfig2 as CommonAppConfig
import com.edu.android.daliketang.teach.dialog.ClassRoomDialogCreator
import com.edu.classroom.base.font.FontConfig
import com.edu.classroom.base.ui.Toaster
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.eyeshield.EyeShield
import com.edu.classroom.base.ui.dialog2.DialogListener
import com.edu.classroom.core.ClassroomLauncher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.applog.TeaAgent
import com.ss.android.network.interceptor.NetworkInterceptor

class AppInit {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class; nothing shown here assigns it.
         */
        private var redirect: ChangeQuickRedirect? = null

        // Guards against configuring the classroom more than once
        private var initialized = false

        @JvmStatic
        fun init(context: Application) {
            // The proxy check runs before the initialized test, so a supported proxy result
            // returns without setting the flag and a later call can still configure.
            if (PatchProxy.proxy(arrayOf(context), this, redirect, false, 2724).isSupported) {
                return
            }
            if (initialized) return
            // The flag is set before configure runs, so if configure throws, every later call
            // still returns at the check above.
            initialized = true
            ClassroomLauncher.configure(context) {
                if (PatchProxy.proxy(
                        arrayOf(this), this@Companion, redirect, false, 2725
                    ).isSupported
                ) {
                    return@configure
                }
                maxConnections = 3
                configureNetwork {
                    if (PatchProxy.proxy(
                            arrayOf(this), this@Companion, redirect, false, 2726
                        ).isSupported
                    ) {
                        return@configureNetwork
                    }
                    val spHelperInstance = SpHelper.getAppSp(BaseApplication.getInstance())
                    // Both switches invert a stored boolean that defaults to true. With no
                    // "server_online" key, getBoolean gives true and isBoe is false; storing false
                    // makes isBoe true. "server_https" sets isUseHttp the same way.
                    isBoe = !spHelperInstance.getBoolean("server_online", true)
                    isUseHttp = !spHelperInstance.getBoolean("server_https", true)
                    // Replaces the interceptor set with exactly these two, EnvInterceptor and
                    // NetworkInterceptor.
                    setInterceptors(
                        setOf(
                            EnvInterceptor(),
                            NetworkInterceptor()
                        )
                    )
                }
                configureAccount {
                    if (PatchProxy.proxy(
                            arrayOf(this), this@Companion, redirect, false, 2727
                        ).isSupported
                    ) {
                        return@configureAccount
                    }
                    // Each supplier looks up IAccountDepend at call time, so a later login or
                    // logout shows up without configuring again.
                    userId =
                        { ServiceManager.getService(IAccountDepend::class.java).userId }
                    labelSupplier = {
                        ServiceManager.getService(IAccountDepend::class.java)
                            .userName
                    }
                    tagSupplier = {
                        ServiceManager.getService(IAccountDepend::class.java)
                            .sessonKey
                    }
                }
                configureAppProperty {
                    if (PatchProxy.proxy(
                            arrayOf(this), this@Companion, redirect, false, 2731
                        ).isSupported
                    ) {
                        return@configureAppProperty
                    }
                    setAid(2947)
                    isDebug = Logger.debug()
                    // A null channel becomes the empty string, so the property is never null.
                    channel =
                        AppProperties.getInstance().channel ?: ""
                    // Device and install ids are read from TeaAgent each time the library asks,
                    // with a null id turned into the empty string.
                    setDeviceId {
                        TeaAgent.getServerDeviceId()
                            ?: ""
                    }
                    setInstallId {
                        TeaAgent.getInstallId() ?: ""
                    }
                    appVersion = AppProperties.getInstance().versionCode
                    updateVersion =
                        AppProperties.getInstance().updateVersionCode
                    appKey = "65c01afe3c1e2a57617b123e910dd0"
                    fpid = 106
                }
                // The factory builds a new HttpNetClient each time the library calls it.
                setPlayerNetClientFactory {
                    HttpNetClient()
                }
                // Returns whether the route opened. The URL goes to the "//webview" route as its
                // "url" parameter.
                setUrlRouter { context, url, params ->
                    val result = PatchProxy.proxy(
                        arrayOf(context, url, params), this@Companion, redirect, false, 2735
                    )
                    if (result.isSupported) {
                        // A supported proxy result supplies the Boolean answer in place of
                        // routing.
                        return@setUrlRouter result.result as Boolean
                    }
                    try {
                        val router =
                            Router.buildRoute(context, "//webview").withParam("url", url)
                        // A null or empty map adds nothing, so the route carries only "url".
                        // Otherwise each entry is added by key in the order the key set gives.
                        if (!params.isNullOrEmpty()) {
                            for (key in params.keys) {
                                router.withParam(key, params[key])
                            }
                        }
                        router.open()
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                configureQuality {
                    if (PatchProxy.proxy(
                            arrayOf(this), this@Companion, redirect, false, 2736
                        ).isSupported
                    ) {
                        return@configureQuality
                    }
                    // The labelled lambda lets the proxy check return early. Otherwise the
                    // throwable, message and extra go unchanged to ExceptionReporter.
                    exceptionReporter = report@{ throwable, msg, extra ->
                        if (PatchProxy.proxy(
                                arrayOf(throwable, msg, extra), this@Companion, redirect, false, 2737
                            ).isSupported
                        ) {
                            return@report
                        }
                        ExceptionReporter.report(throwable, msg, extra)
                    }

                    // Same pattern as above: the four arguments go unchanged to
                    // ApmLogUploader.upload.
                    eventReporter = upload@{ serviceName, network, api, body ->
                        if (PatchProxy.proxy(
                                arrayOf(serviceName, network, api, body), this@Companion, redirect, false, 2738
                            ).isSupported
                        ) {
                            return@upload
                        }
                        ApmLogUploader.upload(serviceName, network, api, body)
                    }
                }
                configureSettings {
                    if (PatchProxy.proxy(
                            arrayOf(this), this@Companion, redirect, false, 2739
                        ).isSupported
                    ) {
                        return@configureSettings
                    }
                    // These switches are lambdas, so each flag reads CommonAppConfig or the
                    // settings store when the library asks, not once at startup.
                    isEnableMemory = { CommonAppConfig.isPdfEnabled() }
                    isEnableDisk = { CommonAppConfig.isSeekEndSupported() }
                    // Enabled only while "no_bitmap_render" equals 0. A missing key reads as 0, so
                    // the flag is on by default; any other stored number, such as 1, turns it off.
                    isEnableLog = {
                        SpHelper.getSettingSp(context).getInt("no_bitmap_render", 0) == 0
                    }
                    isEnablePreload = {
                        SpHelper.isClassFeedbackEnabled(context)
                    }
                    isEnableCompress = { CommonAppConfig.isClassroomPreload() }
                    isEnableEvict = { CommonAppConfig.isFeedbackEnabled() }
                }
                // Room is always enabled, board depends on a stored setting and the RTC block sets
                // isSecondFlag to true.
                configureBusiness {
                    if (PatchProxy.proxy(
                            arrayOf(this), this@Companion, redirect, false, 2746
                        ).isSupported
                    ) {
                        return@configureBusiness
                    }
                    configureRoom {
                        isEnabled = true
                    }
                    configureBoard {
                        // Unlike the lambdas above, this is read once, when configureBoard runs. A
                        // missing "board_flow_opt" reads as 1 and enables the board; a stored 0
                        // disables it.
                        isEnabled =
                            SpHelper.getSettingSp(context).getInt("board_flow_opt", 1) == 1
                    }
                    configureRtc {
                        isSecondFlag = true
                    }
                }
            }
            // Builds one UiConfig and stores it as UiConfig.instance, which replaces any config
            // stored earlier. Like the launcher setup, this runs only on the first call that
            // passes the guard.
            UiConfig.instance = UiConfig.Builder().setToast(object : Toaster {
                // Passes the text straight to ToastManager. The resource-id variant below does the
                // same with resId.
                override fun showToastText(ctx: Context, text: String) {
                    if (PatchProxy.proxy(
                            arrayOf(ctx, text), this, redirect, false, 2751
                        ).isSupported
                    ) {
                        return
                    }
                    ToastManager.showToast(ctx, text)
                }

                override fun showToastResId(ctx: Context, resId: Int) {
                    if (PatchProxy.proxy(
                            arrayOf(
                                ctx, resId
                            ), this, redirect, false, 2750
                        ).isSupported
                    ) {
                        return
                    }
                    ToastManager.showToast(ctx, resId)
                }
            }).setEyeShield(object : EyeShield {
                override fun setEyeProtection(eyeShieldOn: Boolean, showImmediately: Boolean) {
                    if (PatchProxy.proxy(
                            arrayOf(eyeShieldOn, showImmediately), this, redirect, false, 2752
                        ).isSupported
                    ) {
                        return
                    }
                    // toList copies the activity stack, so the loops walk a fixed list even if
                    // activities are added or removed while the views are shown or dismissed.
                    val top = ActivityStack.getActivities().toList()
                    if (eyeShieldOn) {
                        top.forEach { activity ->
                            if (activity is EyeProtectionCallback) {
                                // Only the current top activity gets true; every other activity
                                // that implements EyeProtectionCallback gets false. Activities
                                // without the callback are skipped.
                                if (activity == ActivityStack.getTopActivity()) {
                                    activity.showEyeProtectionView(true)
                                } else {
                                    activity.showEyeProtectionView(false)
                                }
                            }
                        }
                    } else {
                        // Turning protection off calls dismissEyeProtectionView(false) on every
                        // activity that implements the callback.
                        top.forEach { activity ->
                            if (activity is EyeProtectionCallback) {
                                activity.dismissEyeProtectionView(false)
                            }
                        }
                    }
                    // The choice is saved after the views are updated. isEyeProtectionEnabled
                    // reads this same "eye_protection" key back.
                    val edit = SpHelper.getSettingEditor(BaseApplication.appContext)
                    edit.putBoolean("eye_protection", eyeShieldOn).apply()
                }

                override fun isEyeProtectionEnabled(): Boolean {
                    val result = PatchProxy.proxy(
                        arrayOf(), this, redirect, false, 2753
                    )
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    // A missing key reads as false, so eye protection is off until
                    // setEyeProtection(true) has stored it.
                    return SpHelper.getSettingSp(context)
                        .getBoolean("eye_protection", false)
                }
            }).setDialog(ClassRoomDialogCreator()).setFontSupport(object : FontConfig {
                // Returns FontManager.mTypeface as it is, which may be null. The secondary font
                // works the same way with dinTypeface.
                override fun getPrimaryTypeface(): Typeface? {
                    val result = PatchProxy.proxy(arrayOf(), this, redirect, false, 2755)
                    if (result.isSupported) {
                        return result.result as Typeface?
                    }
                    return FontManager.mTypeface
                }

                override fun getSecondaryTypeface(): Typeface? {
                    val result = PatchProxy.proxy(arrayOf(), this, redirect, false, 2757)
                    if (result.isSupported) {
                        return result.result as Typeface?
                    }
                    return FontManager.dinTypeface
                }
            }).setDialogVisibleListener(object : DialogListener {

                override fun onDialogShow(dialog: Dialog?) {
                    if (PatchProxy.proxy(arrayOf(dialog), this, redirect, false, 2758).isSupported) {
                        return
                    }
                    // The decor view is attached only when the dialog and its window both exist.
                    // Otherwise the popup is dismissed, as on dismiss.
                    if (null != dialog && null != dialog.window && null != dialog.window!!.decorView) {
                        // The non-null window checks come just before, so the !! here cannot fail
                        // on a null window.
                        BaseApplication.attachDecorView(dialog.window!!.decorView)
                    } else {
                        (BaseApplication.getInstance() as BaseApplication).dismissPopup()
                    }
                }

                override fun onDialogDismiss(dialog: Dialog?) {
                    if (PatchProxy.proxy(arrayOf(dialog), this, redirect, false, 2759).isSupported) {
                        return
                    }
                    // Every dismissal dismisses the popup, whatever the dialog.
                    (BaseApplication.getInstance() as BaseApplication).dismissPopup()
                }
            }).build()
        }
    }
}
