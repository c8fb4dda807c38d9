/*
 * Launch screen that gates startup on the privacy agreement and then hands off to the //launch
 * route. If the agreement was already accepted, onCreate shows the splash image and goes straight
 * to the permission step. Otherwise it posts the agreement dialog, and that dialog's callback
 * rechecks acceptance, initializes third-party SDKs and then continues. The permission step asks
 * for phone-state and storage permissions at most once per configured interval, and every outcome
 * ends in navigateToLaunch. navigateToLaunch posts a delayed route-and-finish, and onDestroy
 * cancels any still-pending runnables.
 */
package com.edu.android.daliketang.activity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bytedance.common.utility.AgencyUtils
import com.bytedance.common.utility.ToastManager
import com.bytedance.router.Router
import com.edu.android.animation.SafeClickListener
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.image.RemoteDraweeView
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.utils.AppConfig2
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.utils.UrlUtils
import com.edu.android.daliketang.R
import com.edu.android.daliketang.account.dialog.UserPrivacyDialogManager
import com.edu.android.delay.model.SplashImage
import com.edu.android.picker.framework.util.ScreenUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SplashActivity() : BaseActivity2() {

    /**
     * Set only in initView, which runs only on the already-accepted path. Otherwise it stays null
     * and the null-safe calls skip it.
     */
    private var splashImage: RemoteDraweeView? = null

    /**
     * Remembers the latest posted launch runnable so onDestroy can cancel it.
     */
    private var launchRunnable: Runnable? = null

    /**
     * Callback handed to the privacy dialog. It proceeds only if isPrivacyShown now reports true,
     * so a callback without acceptance leaves the activity waiting. The safe cast skips SDK
     * initialization when the application is not a BaseApplication.
     */
    private val loginCheckAction: () -> Unit = {
        if (!PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                2722
            ).isSupported
        ) {
            if (UserPrivacyDialogManager.instance.isPrivacyShown(baseContext.applicationContext)) {
                (BaseApplication.getApplication() as? BaseApplication)?.initThirdSdk()
                requestPermissionsOrNavigate()
            }
        }
    }

    private val showAgreementDialogRunnable: Runnable = Runnable {
        if (!PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                2721
            ).isSupported
        ) {
            // Passes this activity and loginCheckAction to the dialog manager, which decides when
            // the callback runs.
            UserPrivacyDialogManager.instance.showDialog(this, loginCheckAction)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                2709
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        // When AgencyUtils reports agency enabled, a toast is shown before any other startup step.
        if (AgencyUtils.isAgencyEnabled(applicationContext)) {
            ToastUtils.showToast(BaseApplication.getApplication(), R.string.app_agency_toast)
        }
        // On this path the splash layout is inflated and initialized. On the agreement path it
        // never is, so no splash image appears there.
        if (UserPrivacyDialogManager.instance.isPrivacyShown(baseContext.applicationContext)) {
            setContentView(R.layout.activity_splash)
            initView()

            requestPermissionsOrNavigate()
        } else {
            // Cancels any earlier post of the same runnable, then posts it 10 ms later, after
            // onCreate has returned, so at most one pending dialog request exists.
            HandlerTaskQueue.cancelTask(showAgreementDialogRunnable)
            HandlerTaskQueue.postDelayed(showAgreementDialogRunnable, 10L)
        }

    }


    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2710).isSupported) {
            return
        }
        splashImage = findViewById(R.id.splash_image)
        val splashInfo = AppConfig2.getSplashImage()
        // The view is stretched to the screen width, and its height keeps the aspect ratio of the
        // configured image. Without valid dimensions, the ratio falls back to the screen height
        // minus 120 dp. For example, on a 1080-wide screen with a 750x1334 image, the height is
        // 1080*1334/750 = 1920, since integer division drops the fraction.
        splashImage?.layoutParams?.let {
            it.width = ScreenUtils.getScreenWidth(applicationContext)
            var width = ScreenUtils.getScreenWidth(applicationContext)
            var height = ScreenUtils.getScreenHeight(applicationContext) - ToastManager.dpToPx(applicationContext, 120f).toInt()
            if (splashInfo != null && splashInfo.width > 0 && splashInfo.height > 0) {
                width = splashInfo.width
                height = splashInfo.height
            }
            it.height = it.width * height / width
        }
        splashInfo?.let {
            if (!TextUtils.isEmpty(it.imageUrl)) {
                splashImage?.setUri(it.imageUrl)
            }
            // A click target is attached only when a click URL is configured. Otherwise any
            // previous listener is cleared.
            if (!TextUtils.isEmpty(it.clickUrl)) {
                splashImage?.setOnClickListener(SplashImageClickListener(it))
            } else {
                splashImage?.setOnClickListener(null)
            }
        }
    }


    private fun requestPermissionsOrNavigate() {
        if (!PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                2711
            ).isSupported
        ) {
            //获取配置的权限申请时间间隔（小时），默认48小时
            val permissionInterval = SpHelper.getSettingSp(BaseApplication.appContext)
                .getInt("permission_interval", 48)
            val lastRequestTime = SpHelper.getGuideSp(BaseApplication.appContext)
                .getLong("", 0)
            // A non-positive interval turns requests off and navigates at once. The 60L makes the
            // product a Long, so large hour counts don't overflow Int. For the default of 48, the
            // gap is 48*60*60*1000 = 172,800,000 ms, and a request happens only if more time than
            // that has passed since the stored time.
            if (permissionInterval > 0 && System.currentTimeMillis() - lastRequestTime > permissionInterval * 60L * 60 * 1000) {
                // The timestamp is saved before the request. A dismissed or denied request is
                // therefore not repeated until the interval passes again.
                SpHelper.getGuideEditor(BaseApplication.appContext)
                    .putLong("", System.currentTimeMillis())
                SpHelper.getGuideEditor(BaseApplication.appContext).apply()
                // Both callbacks navigate, so the permission result never blocks startup.
                PermissionManager.getInstance().requestPermissions(this, arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), object : PermissionCallback {
                        override fun onGranted() {
                            if (!PatchProxy.proxy(
                                    arrayOf(),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    2717
                                ).isSupported
                            ) {
                                navigateToLaunch()
                            }
                        }

                        override fun onDenied(permission: String) {
                            if (!PatchProxy.proxy(
                                    arrayOf(permission),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    2718
                                ).isSupported
                            ) {
                                navigateToLaunch()
                            }
                        }
                    })
            } else {
                navigateToLaunch()
            }
        }

    }


    /**
     * Removes both pending posts so neither the dialog nor the route fires after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        HandlerTaskQueue.cancelTask(showAgreementDialogRunnable)
        launchRunnable?.let { HandlerTaskQueue.cancelTask(it) }
        super.onDestroy()
    }

    /**
     * Posts the route and finish after splashDelayMs. It keeps the runnable through also so
     * onDestroy can cancel it.
     */
    private fun navigateToLaunch() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2712).isSupported) {
            HandlerTaskQueue.postDelayed(Runnable {
                if (!PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        2719
                    ).isSupported
                ) {
                    Router.build(this@SplashActivity, "//launch").open()
                    // Finishes after opening the route so the splash screen leaves the back stack.
                    finish()
                }
            }.also { launchRunnable = it }, splashDelayMs.toLong())
        }
    }

    /**
     * Opens the splash image's click URL through UrlUtils when the image is tapped.
     */
    private class SplashImageClickListener(private val splashImage: SplashImage) : SafeClickListener() {
        override fun onSafeClick(v: View) {
            if (!PatchProxy.proxy(
                    arrayOf(v),
                    this,
                    changeQuickRedirect,
                    false,
                    2720
                ).isSupported
            ) {
                UrlUtils.openUrl(splashImage.clickUrl)
            }
        }

        /**
         * Redirect holder checked by this listener's PatchProxy guard. It starts as null.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Read once when the companion is initialized. Later changes to the configured splash time
         * don't affect delays in the same process.
         */
        private val splashDelayMs = AppConfig2.getSplashTime()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
