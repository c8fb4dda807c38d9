/*
 * Main screen activity: extends MainActivity2 and registers itself as the IMainActivityDepend
 * service from onCreate until onDestroy, so other modules can reach it through ServiceManager for
 * that span. It starts the update service and routes every request to show the update dialog
 * through one shared runnable on HandlerTaskQueue, so close requests collapse into one. On
 * creation it may also prompt for notifications and switch to the mycourse tab when the launching
 * intent asks for it.
 */
package com.edu.android.daliketang.activity

import android.app.Activity
import android.os.Bundle
import com.bytedance.apm.ApmLogUploader
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.BackPressHelper
import com.edu.android.common.dialog.CommonDialog
import com.edu.android.common.font.FontManager
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.module.depend.IMainActivityDepend
import com.edu.android.common.module.depend.IUpdateDepend
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.common.utils.NotificationUtils
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

@RouteUri
class MainActivity : MainActivity2(), IMainActivityDepend {

    /**
     * The single Runnable shared by every update-dialog request, which showUpdateDialog cancels
     * and reposts. It resolves IUpdateDepend when it runs, not when posted, and passes false as
     * the second argument to showNormalUpdateDialog.
     */
    private val showUpgradeDilalogRunnable = Runnable {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2708).isSupported) {
            return@Runnable
        }
        ServiceManager.getService(IUpdateDepend::class.java).showNormalUpdateDialog(this@MainActivity, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2695).isSupported) {
            return
        }
        mActivityAnimType = 1
        // The update service is started, and its callback added, before super.onCreate runs.
        ServiceManager.getService(IUpdateDepend::class.java).start()

        // The callback shows the dialog only when update info is present. It goes through
        // showUpdateDialog, so it shares the debounce with onResume.
        ServiceManager.getService(IUpdateDepend::class.java)
            .addUpdateAction {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2707).isSupported) {
                    return@addUpdateAction
                }
                if (ServiceManager.getService(IUpdateDepend::class.java).hasUpdateInfo()) {
                    showUpdateDialog(10)
                }
            }

        setBackgroundBar()
        super.onCreate(savedInstanceState)
        clearFullScreen()
        checkNotification()
        // Registration pairs with the unregister call in onDestroy.
        ServiceManager.registerService(IMainActivityDepend::class.java, this)
        showLiveKeciDialog()
        // An intent carrying mycourseTab=true opens on the mycourse tab by clicking its indicator
        // as if the user had tapped it.
        val needMyCourseTab = intent.getBooleanExtra("mycourseTab", false)
        if (needMyCourseTab) {
            // Both !! assertions require the base class to have filled mTabIndicators with a
            // mycourse entry by the time super.onCreate returns.
            mTabIndicators!!["mycourse"]!!.performClick()
        }
        FontManager.init()

        ApmLogUploader.logEvent("application_start", 0, JSONObject())
    }

    /**
     * Cancels any pending post of the shared runnable before posting it again, so only the latest
     * request survives. For example, if the update callback and onResume both call this with 10
     * within the same 10 ms window, the dialog is requested once.
     */
    fun showUpdateDialog(delay: Long) {
        if (PatchProxy.proxy(
                arrayOf(
                    delay
                ), this, changeQuickRedirect, false, 2696
            ).isSupported
        ) {
            return
        }
        HandlerTaskQueue.cancelTask(showUpgradeDilalogRunnable)
        HandlerTaskQueue.postDelayed(showUpgradeDilalogRunnable, delay)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2697).isSupported) {
            return
        }
        super.onResume()
        // Runs on every resume, so returning to the screen re-requests the update dialog after 10
        // ms.
        showUpdateDialog(10)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2698).isSupported) {
            return
        }
        super.onDestroy()
        // Unregisters after super.onDestroy so the service no longer hands out this finished
        // activity.
        ServiceManager.unregisterService(IMainActivityDepend::class.java, this)
    }

    private fun showLiveKeciDialog() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2699).isSupported) {
            return
        }
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        if (!accountDepend.isLogin()) {
        }
    }

    private fun checkNotification() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2700).isSupported) {
            return
        }
        // The stored flag defaults to true, and nothing in this activity writes it. So the prompt
        // appears on each creation while notifications are disabled for the application.
        val shared = SpHelper.getGuideSp(this).getBoolean("splash_notify_guide", true)
        if (shared && !NotificationUtils.isNotificationEnabled(BaseApplication.getApplication())) {
            val dialog = CommonDialog()
            val appName = getString(R.string.app_name)
            // Button mode 2 pairs a negative and a positive button. Their clicks go to
            // NotificationDialogListener, which owns dismissing this dialog.
            dialog.setButtonMode(2).setNegativeText("不允许").setPositiveText("允许")
                .setContent("\"通知\"可能包括提醒、声音和图标标记。这些可在\"设置\"中配置。")
                .setOnButtonClickListener(NotificationDialogListener(dialog))
                .setTitle("\"$appName\"想给您发送通知")
                .showDialog(supportFragmentManager)
        }
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2701).isSupported) {
            return
        }
        BackPressHelper.onBackPressed(this, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(arrayOf(outState), this, changeQuickRedirect, false, 2702).isSupported) {
            return
        }
        // Writes the flag before delegating to super, so the saved bundle always carries it as
        // true.
        outState.putBoolean(MAIN_ACTIVITY_ALREADY_START, true)
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns this instance to callers that reach the activity through the registered
     * IMainActivityDepend service.
     */
    override fun getLaunchActivity(): Activity {
        return this
    }

    /**
     * Holds its own dialog reference because it is a nested, non-inner class with no link to the
     * activity. Both buttons dismiss the dialog. The positive button then opens the system
     * notification settings using the application context.
     */
    private class NotificationDialogListener constructor(private val dialog: CommonDialog) :
        CommonDialog.OnButtonClickListener {
        override fun onNegativeClick() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    2705
                ).isSupported
            ) {
                return
            }
            dialog.dismiss()
        }

        override fun onPositiveClick() {
            if (PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    2706
                ).isSupported
            ) {
                return
            }
            dialog.dismiss()
            NotificationUtils.openNotificationSettings(BaseApplication.getApplication())
        }

        /**
         * Redirect holder checked by the PatchProxy guards in this listener. It starts as null.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Redirect holder checked by the PatchProxy guards in MainActivity and its lambdas. It
         * starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Bundle key written as true in onSaveInstanceState.
         */
        private const val MAIN_ACTIVITY_ALREADY_START = "main_activity_already_start"
    }
}
