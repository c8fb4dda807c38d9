/*
 * Builds the about screen: it shows version text, sends the settings rows to web pages and runs an
 * update check on request. Eight quick taps on the app icon or on the version label either reveal
 * hidden info views or load a remote patch and open a route. Both listeners share lastClickTime
 * and clickCount, so taps spread across the two views add to one count. When the check finds an
 * update, it sends message 100 to updateHandler, which queues showUpdateRunnable on
 * HandlerTaskQueue after 10 ms, and onDestroyView drops any message still pending.
 */
package com.edu.android.daliketang.mine

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.Router
import com.edu.android.animation.SafeClickListener
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.appinfo.AppProperties
import com.edu.android.common.module.depend.IUpdateDepend
import com.edu.android.common.thirdsdk.helper.FrankieHelper
import com.edu.android.common.utils.EventReporter
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.mine.activity.WebPageLauncher
import com.edu.android.daliketang.mine.uiview.SettingItemView
import com.edu.android.daliketang.mine.uiview.UpdateItemView

class AboutFragment : BaseFragment() {
    /**
     * 用于用户点击app图标时触发的字段
     * 代表点击时间
     */
    private var lastClickTime: Long = 0

    /**
     * 用于用户点击app图标时触发的字段
     * 代表点击次数
     */
    private var clickCount = 0

    /**
     * Largest gap in milliseconds between taps that still counts them as one run.
     */
    private val delayMillis = 1000L

    /**
     * Message 100 comes from showUpdateCheck when an update exists and queues the dialog after 10
     * ms; any other message only prints a line.
     */
    private val updateHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                100 -> {
                    postShowUpdate(10)
                }

                else -> System.out.println("======else-====")
            }
        }

    }

    override fun initData(bundle: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_about_activity, container, false)
    }

    override fun initView() {

        val releaseInfo = requireView().findViewById(R.id.release_info) as TextView
        releaseInfo.text = AppProperties.getInstance().getVersionInfo(false)

        val appIcon = requireView().findViewById(R.id.app_icon) as ImageView
        appIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var now = System.currentTimeMillis()
                // A lastClickTime of 0 means no earlier tap, so the first tap counts; taps at 0,
                // 400 and 900 ms make 1, 2, 3, while a gap of 1000 ms or more starts again at 1.
                if (now - lastClickTime < delayMillis || lastClickTime == 0L) {
                    clickCount++
                } else {
                    clickCount = 1
                }
                // On the eighth tap the count resets to 0 and the info layout and release text
                // become visible.
                if (clickCount >= 8) {
                    clickCount = 0
                    val infoLayout = requireView().findViewById(R.id.info_layout) as LinearLayout
                    infoLayout.visibility = View.VISIBLE
                    val releaseInfo = requireView().findViewById(R.id.release_info) as TextView
                    releaseInfo.visibility = View.VISIBLE
                }
                lastClickTime = now
            }

        })

        val personalManagement = requireView().findViewById(R.id.personal_management) as SettingItemView
        personalManagement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventReporter.reportEvent("personal_information_manage")
                WebPageLauncher.openPersonalInfoManage(activity)
            }
        })

        val argeement = requireView().findViewById(R.id.agreement) as SettingItemView
        argeement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WebPageLauncher.openAgreement(activity)
            }
        })

        val privacy = requireView().findViewById(R.id.privacy) as SettingItemView
        privacy.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                WebPageLauncher.openPrivacy(activity)
            }
        })

        val checkVersionItem = requireView().findViewById(R.id.check_version_item) as UpdateItemView
        checkVersionItem.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showUpdateCheck()
            }

        })
        val versionTv = requireView().findViewById(R.id.version_tv) as TextView
        val appProperties = AppProperties.getInstance()
        versionTv.text = "版本号 " + appProperties.getVersionName()

        versionTv.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()

                // Same counting as the icon listener, using the same fields, so icon taps also
                // count toward this threshold.
                if (now - lastClickTime < delayMillis || lastClickTime == 0L) {
                    clickCount++
                } else {
                    clickCount = 1
                }

                if (clickCount >= 8) {
                    clickCount = 0
                    // The remote patch load is started before the route opens.
                    FrankieHelper.loadRemotePatch()
                    Router.build(activity, "//mine/saveu").open()
                }
                lastClickTime = now
            }
        })
    }

    /**
     * Starts the update service, then registers a callback that chooses the dialog path or the
     * up-to-date toast depending on whether update info exists.
     */
    private fun showUpdateCheck() {
        ServiceManager.getService(IUpdateDepend::class.java).start()
        ServiceManager.getService(IUpdateDepend::class.java).addUpdateAction {
            if (ServiceManager.getService(IUpdateDepend::class.java).hasUpdateInfo()) {
                // Going through updateHandler lets onDestroyView discard this message if the view
                // is gone before it is handled.
                updateHandler.sendEmptyMessage(100)
            } else {
                ToastUtils.showToast(context, "当前已是最新版本")
            }
        }
    }

    /**
     * Cancels any queued dialog first, so repeated calls leave only one pending, shown after delay
     * milliseconds.
     */
    fun postShowUpdate(delay: Long){
        HandlerTaskQueue.cancelTask(showUpdateRunnable)
        HandlerTaskQueue.postDelayed(showUpdateRunnable, delay)

    }

    /**
     * Reads activity when it runs, not when it is queued.
     */
    private val showUpdateRunnable: Runnable = object : Runnable {
        override fun run() {
            ServiceManager.getService(IUpdateDepend::class.java).showNormalUpdateDialog(activity, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every pending message, including message 100, so no dialog is queued after the
        // view is gone.
        updateHandler.removeCallbacksAndMessages(null)
    }
}
