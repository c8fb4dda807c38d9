/*
 * Shows a full-screen upgrade dialog that presents new-version details, drives an APK download
 * through ApkDownloader, mirrors that download's progress and failures in its views, and launches
 * InstallAppActivity with the finished file. After construction, bindUpdateInfo picks between the
 * info view and the progress view, depending on whether the URL is already downloading; every
 * method finds its views with findViewById, so setContentView in onCreate has to have run first.
 * Button clicks go to startUpdate, which hands the shared downloadListener to ApkDownloader, and
 * the listener's callbacks then rewrite the same views in place. force_update == 1 hides every
 * control that would close the dialog without updating, and dismiss always plays an exit animation
 * before the window really closes.
 */
package com.edu.android.daliketang.update

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.edu.android.common.dialog.style.BaseDialog
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.update.bean.UpdateInfoData
import com.edu.android.widget.DialogAnimator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.socialbase.downloader.c.u
import com.ss.android.socialbase.downloader.d.a_2
import com.ss.android.socialbase.downloader.ipc.c_2
import java.io.File
import java.text.DecimalFormat

/**
 * The constructor's data is kept in updateInfo, and the click handlers and listener callbacks read
 * from it, while bindUpdateInfo reads its own argument; pass the same data to both or the views
 * and the URL being downloaded can disagree.
 */
class UpgradeDilalog(
    context: Context, updateInfoBean: UpdateInfoData
) : BaseDialog(context, R.style.EC_Dialog_Base_Theme), LifecycleObserver {

    companion object {
        /**
         * Shared by every instance and by the inner listener. Each PatchProxy.proxy call passes it
         * with a fixed integer, and when the result reports isSupported the method returns at once
         * without running its own body.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    var versionCode: Int? = null
    val updateInfo = updateInfoBean
    /**
     * This is 1024 × 1024. Byte counts are divided by it before formatting, so 3145728 becomes
     * 3.0.
     */
    private val bytesPerMb = 1048576
    /**
     * One listener per dialog, reused by startDownload and by every reBindDownloadProgressListener
     * call, so whichever path started the download, the callbacks update this dialog's views.
     */
    private val downloadListener = UpgradeDownloadListener(context)
    /**
     * At least one integer digit and exactly two decimals: 0.5 prints as 0.50 and 150 as 150.00.
     */
    var sizeFormat = DecimalFormat("##0.00")
        private set

    /**
     * Empty and without a super call, so the back key neither cancels nor dismisses. Together with
     * setCanceledOnTouchOutside(false), the dialog can only be closed by its own controls or by
     * code.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 3248).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_normal_update_layout)
        var window = window
        window?.apply {
            // Stretches the window to full screen in both directions.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // 设置out动画样式
            setWindowAnimations(com.edu.android.daliketang.R.style.DialogOutAndInStyle)
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, which is why the version
            // check is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        // Lets long whats_new text scroll inside its TextView instead of being cut off.
        findViewById<TextView>(R.id.update_content).movementMethod = ScrollingMovementMethod.getInstance()
        setCanceledOnTouchOutside(false)
        // Bound once, after setContentView, so the views exist. The failure callback later
        // replaces the single button's listener.
        bindClickListeners()
    }

    fun bindUpdateInfo(updateInfoBean: UpdateInfoData) {
        if (PatchProxy.proxy(arrayOf(updateInfoBean), this, patchRedirect, false, 3249).isSupported) {
            return
        }
        // Two paths. If this URL is already downloading, the listener is reattached and the dialog
        // jumps straight to the progress view with no action buttons. Otherwise it shows the
        // title, version and release notes.
        if (ApkDownloader(updateInfoBean.real_version_code).isApkDownloading(updateInfoBean.download_url)) {
            ApkDownloader(
                updateInfoBean.real_version_code
            ).reBindDownloadProgressListener(
                updateInfoBean.download_url, downloadListener
            )
            findViewById<TextView>(R.id.update_content).visibility = View.GONE
            findViewById<LinearLayout>(R.id.update_progress_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.two_btn_layout).visibility = View.GONE
            findViewById<MediumTextView>(R.id.tv_btn_single).visibility = View.GONE
            // While downloading, a forced update shows no title controls at all. An optional
            // update shows both title controls, so the user can hide the dialog or cancel.
            if (updateInfoBean.force_update == 1) {
                findViewById<RelativeLayout>(R.id.title_close).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.title_small).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.title_close).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.title_small).visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.title_tip).text = updateInfoBean.title
            findViewById<TextView>(R.id.tv_new_version).text =
                context.getString(R.string.update_version, updateInfoBean.real_version_name)
            findViewById<TextView>(R.id.update_content).text = updateInfoBean.whats_new
            // For a forced update, only the single update_now button is shown and there are no
            // title controls. For an optional update, the two-button row and title_close are shown
            // and title_small is hidden.
            if (updateInfoBean.force_update == 1) {
                findViewById<LinearLayout>(R.id.two_btn_layout).visibility = View.GONE
                findViewById<MediumTextView>(R.id.tv_btn_single).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.title_close).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.title_small).visibility = View.GONE
                findViewById<MediumTextView>(R.id.tv_btn_single).text = context.getString(R.string.update_now)
            } else {
                findViewById<LinearLayout>(R.id.two_btn_layout).visibility = View.VISIBLE
                findViewById<MediumTextView>(R.id.tv_btn_single).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.title_close).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.title_small).visibility = View.GONE
            }
        }
    }

    private fun bindClickListeners() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 3250).isSupported) {
            return
        }
        // The left button only closes the dialog. The right button and the single button both go
        // through startUpdate.
        findViewById<MediumTextView>(R.id.two_btn_left).setOnClickListener {
            dismiss()
        }
        findViewById<MediumTextView>(R.id.two_btn_right).setOnClickListener {
            startUpdate()
        }
        // While a download runs, close means cancel: it calls cancelDownload and leaves the dialog
        // open. Only when no download is active does it dismiss.
        findViewById<RelativeLayout>(R.id.title_close).setOnClickListener {
            updateInfo?.let {
                if (ApkDownloader(it.real_version_code).isApkDownloading(it.download_url)) {
                    ApkDownloader(it.real_version_code).cancelDownload(it.download_url)
                } else {
                    dismiss()
                }
            }
        }
        // Dismisses without touching any download.
        findViewById<RelativeLayout>(R.id.title_small).setOnClickListener {
            dismiss()
        }
        // This startUpdate listener is replaced by the retry listener once the failure callback
        // has run.
        findViewById<MediumTextView>(R.id.tv_btn_single).setOnClickListener {
            startUpdate()
        }
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 3251).isSupported) {
            return
        }
        // The entry animation is attached to the root layout before super.show() puts the window
        // on screen.
        var updateLayout = findViewById<LinearLayout>(R.id.update_dialog_root)
        DialogAnimator.animateDialog(
            updateLayout,
            this@UpgradeDilalog
        )
        super.show()
    }

    private fun startUpdate() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 3252).isSupported) {
            return
        }
        // startDownload is called only when isApkDownloading is false for the URL. Otherwise the
        // download already running just gets the listener again, so repeated taps do not call
        // startDownload twice.
        if (ApkDownloader(updateInfo.real_version_code).isApkDownloading(updateInfo.download_url)) {
            ApkDownloader(
                updateInfo.real_version_code
            ).reBindDownloadProgressListener(
                updateInfo.download_url, downloadListener
            )
        } else {
            ApkDownloader(updateInfo.real_version_code).startDownload(updateInfo.download_url, downloadListener)
        }
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 3253).isSupported) {
            return
        }
        // Every dismiss path, whether from a button or from the listener, goes through this exit
        // animation first.
        DialogAnimator.animateDialog(
            findViewById<LinearLayout>(R.id.update_dialog_root),
            this@UpgradeDilalog,
            0f, 0f, 0f, 0f, 1f, 1.2F, 1f, 0f, 0.5f, 0f, 1.46f,
            {
                // 回调中执行真正的关闭
                super.dismiss()
            }
        )
    }

    /**
     * Does nothing when apkPath does not exist or is a directory. FLAG_ACTIVITY_NEW_TASK is needed
     * because Android requires it when starting an activity from a context that is not an
     * Activity, such as hostContext here.
     */
    fun installApk(context: Context, apkPath: String) {
        if (PatchProxy.proxy(arrayOf(context, apkPath), this, patchRedirect, false, 3254).isSupported) {
            return
        }
        val apkFile = File(apkPath)
        if (apkFile.exists() && apkFile.isFile) {
            var intent = Intent(context, InstallAppActivity::class.java)
            // The path is passed under the key filepath, and the receiving activity has to read
            // the same key.
            intent.putExtra("filepath", apkFile.absolutePath)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * An inner class, so its callbacks can call the dialog's findViewById, dismiss and installApk
     * directly. hostContext is the dialog's constructor context, used for strings, colors and
     * starting the installer.
     */
    private inner class UpgradeDownloadListener(private val hostContext: Context) : u {
        /**
         * Puts the dialog into a failure state. The progress layout stays as it was, the desc line
         * turns red with update_fail, and the single button becomes a retry button. title_small is
         * hidden, and title_close is shown only for optional updates.
         */
        override fun a(task: c_2?, exp: a_2?) {
            if (PatchProxy.proxy(arrayOf(task, exp), this, patchRedirect, false, 3258).isSupported) {
                return
            }
            exp?.printStackTrace()
            var doubleBtnLayout = findViewById<LinearLayout>(R.id.two_btn_layout)
            doubleBtnLayout.visibility = View.GONE
            var tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
            tvBtnSingle.visibility = View.VISIBLE

            updateInfo?.let { updateInfo ->
                var smallTitleRel = findViewById<RelativeLayout>(R.id.title_small)
                smallTitleRel.visibility = View.GONE
                if (updateInfo.force_update == 1) {
                    var closeTitleRel = findViewById<RelativeLayout>(R.id.title_close)
                    closeTitleRel.visibility = View.GONE
                } else {
                    var closeTitleRel = findViewById<RelativeLayout>(R.id.title_close)
                    closeTitleRel.visibility = View.VISIBLE
                }
            }
            var tvDownloadProgressDesc = findViewById<TextView>(R.id.download_progress_desc)
            tvDownloadProgressDesc.text = hostContext.getString(R.string.update_fail)
            findViewById<TextView>(R.id.download_progress_desc).setTextColor(
                ContextCompat.getColor(hostContext, R.color.red_ff003e)
            )
            tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
            tvBtnSingle.text = hostContext.getString(R.string.update_retry_text)
            var tvSingleBtn = findViewById<MediumTextView>(R.id.tv_btn_single)
            // Replaces the startUpdate listener, so from now on the single button calls
            // retryDownload for the same URL instead of starting or reattaching a download.
            tvSingleBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(arrayOf(v), this, patchRedirect, false, 3264).isSupported) {
                        return
                    }
                    ApkDownloader(updateInfo.real_version_code).retryDownload(updateInfo.download_url)
                }
            })
        }

        /**
         * Restores the info state exactly as f does. Then, if task is non-null, it dismisses the
         * dialog and passes the string from task.n() to installApk. The reset comes first, so if
         * this dialog object is shown again it opens on the info view rather than the progress
         * view.
         */
        override fun a(task: c_2?) {
            if (PatchProxy.proxy(arrayOf(task), this, patchRedirect, false, 3262).isSupported) {
                return
            }
            updateInfo?.let { updateInfo ->
                var updateContent = findViewById<TextView>(R.id.update_content)
                updateContent.visibility = View.VISIBLE
                var updateProgressLayout = findViewById<LinearLayout>(R.id.update_progress_layout)
                updateProgressLayout.visibility = View.GONE

                var titleTip = findViewById<TextView>(R.id.title_tip)
                titleTip.text = updateInfo.title
                var tvNewVersion = findViewById<TextView>(R.id.tv_new_version)
                tvNewVersion.text = hostContext.getString(R.string.update_version, updateInfo.real_version_name)
                var tvUpdateContent = findViewById<TextView>(R.id.update_content)
                tvUpdateContent.text = updateInfo.whats_new
                var smallTitleRel = findViewById<RelativeLayout>(R.id.title_small)
                smallTitleRel.visibility = View.GONE
                if (updateInfo.force_update == 1) {
                    var doubleBtnLayout = findViewById<LinearLayout>(R.id.two_btn_layout)
                    doubleBtnLayout.visibility = View.GONE
                    var tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
                    tvBtnSingle.visibility = View.VISIBLE
                    var tvBtnSingle2 = findViewById<MediumTextView>(R.id.tv_btn_single)
                    tvBtnSingle2.setText(hostContext.getString(R.string.update_now))
                } else {
                    var doubleBtnLayout = findViewById<LinearLayout>(R.id.two_btn_layout)
                    doubleBtnLayout.visibility = View.VISIBLE
                    var tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
                    tvBtnSingle.visibility = View.GONE
                }
            }
            task?.apply {
                dismiss()
                val apkPath = n()
                // installApk checks the file itself, so a path that names no existing file leaves
                // the dialog closed with no installer started.
                installApk(hostContext, apkPath)

            }
        }

        override fun b(task: c_2?) {
        }

        override fun b(task: c_2?, exp: a_2?) {
        }

        override fun c(task: c_2?) {
        }

        /**
         * Hides both button groups, so no update button can be pressed again. The title controls
         * are hidden for forced updates and shown otherwise, which leaves title_close (cancel
         * while downloading) and title_small (dismiss).
         */
        override fun d(task: c_2?) {
            if (PatchProxy.proxy(arrayOf(task), this, patchRedirect, false, 3259).isSupported) {
                return
            }
            updateInfo?.let {
                if (it.force_update == 1) {
                    var doubleBtnLayout = findViewById<LinearLayout>(R.id.two_btn_layout)
                    doubleBtnLayout.visibility = View.GONE
                    var tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
                    tvBtnSingle.visibility = View.GONE

                    var closeTitleRel = findViewById<RelativeLayout>(R.id.title_close)
                    closeTitleRel.visibility = View.GONE
                    var smallTitleRel = findViewById<RelativeLayout>(R.id.title_small)
                    smallTitleRel.visibility = View.GONE
                } else {

                    var doubleBtnLayout = findViewById<LinearLayout>(R.id.two_btn_layout)
                    doubleBtnLayout.visibility = View.GONE
                    var tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
                    tvBtnSingle.visibility = View.GONE

                    var closeTitleRel = findViewById<RelativeLayout>(R.id.title_close)
                    closeTitleRel.visibility = View.VISIBLE
                    var smallTitleRel = findViewById<RelativeLayout>(R.id.title_small)
                    smallTitleRel.visibility = View.VISIBLE
                }
            }
        }

        override fun c(task: c_2?, exp: a_2?) {
        }

        /**
         * Refreshes progress. The value from d() goes straight into the progress bar, and N() and
         * L() are converted to megabytes for the size text. For example, N() = 10485760 and L() =
         * 3145728 give 10.0 and 3.0, which are shown as 3.00MB/10.00MB.
         */
        override fun e(task: c_2?) {
            if (PatchProxy.proxy(arrayOf(task), this, patchRedirect, false, 3260).isSupported) {
                return
            }
            if (task != null) {
                var progressBar = findViewById<ProgressBar>(R.id.progress_bar)
                progressBar.setProgress(task.d())
                // Multiplying by 1.0F forces float division, so fractions of a megabyte survive
                // into the formatted text.
                val totalBytes = task.N() * 1.0F / bytesPerMb
                val currentBytes = task.L() * 1.0F / bytesPerMb
                val totalMB = sizeFormat.format(totalBytes)
                val currentMB = sizeFormat.format(currentBytes)
                var progressText = findViewById<TextView>(R.id.download_progress_text)
                progressText.text = "$currentMB" + "MB/" + "$totalMB" + "MB"
                // Resets the desc color to font_color_f0, undoing the red set by the failure
                // callback after a retry.
                findViewById<TextView>(R.id.download_progress_desc).setTextColor(
                    ContextCompat.getColor(hostContext, R.color.font_color_f0)
                )
            }
        }

        /**
         * The same info-state reset as a(task) but without dismissing or installing, so the user
         * sees the update prompt and the buttons that fit force_update again.
         */
        override fun f(task: c_2?) {
            if (PatchProxy.proxy(arrayOf(task), this, patchRedirect, false, 3261).isSupported) {
                return
            }
            updateInfo?.let { updateInfo ->
                var updateContent = findViewById<TextView>(R.id.update_content)
                updateContent.visibility = View.VISIBLE
                var updateProgressLayout = findViewById<LinearLayout>(R.id.update_progress_layout)
                updateProgressLayout.visibility = View.GONE
                var titleTip = findViewById<TextView>(R.id.title_tip)
                titleTip.text = updateInfo.title
                var tvNewVersion = findViewById<TextView>(R.id.tv_new_version)
                tvNewVersion.text = hostContext.getString(R.string.update_version, updateInfo.real_version_name)
                var tvUpdateContent = findViewById<TextView>(R.id.update_content)
                tvUpdateContent.text = updateInfo.whats_new
                var smallTitleRel = findViewById<RelativeLayout>(R.id.title_small)
                smallTitleRel.visibility = View.GONE
                if (updateInfo.force_update == 1) {
                    var doubleBtnLayout = findViewById<LinearLayout>(R.id.two_btn_layout)
                    doubleBtnLayout.visibility = View.GONE
                    var tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
                    tvBtnSingle.visibility = View.VISIBLE
                    var tvBtnSingle2 = findViewById<MediumTextView>(R.id.tv_btn_single)
                    tvBtnSingle2.setText(hostContext.getString(R.string.update_now))
                } else {
                    var doubleBtnLayout = findViewById<LinearLayout>(R.id.two_btn_layout)
                    doubleBtnLayout.visibility = View.VISIBLE
                    var tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
                    tvBtnSingle.visibility = View.GONE
                }
            }
        }

        override fun g(task: c_2?) {
        }

        /**
         * Switches to the downloading state. Both button groups are hidden, the title reads
         * update_updating, and the release notes give way to the progress layout. The desc line
         * shows update_downloading in the normal color. Unlike e, task may be null here, and in
         * that case the size text is left as it was.
         */
        override fun h(task: c_2?) {
            if (PatchProxy.proxy(arrayOf(task), this, patchRedirect, false, 3263).isSupported) {
                return
            }
            var doubleBtnLayout = findViewById<LinearLayout>(R.id.two_btn_layout)
            doubleBtnLayout.visibility = View.GONE
            var tvBtnSingle = findViewById<MediumTextView>(R.id.tv_btn_single)
            tvBtnSingle.visibility = View.GONE
            var titleTip = findViewById<TextView>(R.id.title_tip)
            titleTip.text = hostContext.getString(R.string.update_updating)
            var tvNewVersion = findViewById<TextView>(R.id.tv_new_version)
            tvNewVersion.visibility = View.VISIBLE
            var tvUpdateContent = findViewById<TextView>(R.id.update_content)
            tvUpdateContent.visibility = View.GONE
            var updateProgressLayout = findViewById<LinearLayout>(R.id.update_progress_layout)
            updateProgressLayout.visibility = View.VISIBLE
            var tvDownloadProgressDesc = findViewById<TextView>(R.id.download_progress_desc)
            tvDownloadProgressDesc.text = hostContext.getString(R.string.update_downloading)
            findViewById<TextView>(R.id.download_progress_desc).setTextColor(
                ContextCompat.getColor(hostContext, R.color.font_color_f0)
            )
            var progressBar = findViewById<ProgressBar>(R.id.progress_bar)
            // Reset to 0 first, so a bar left over from an earlier attempt does not show old
            // progress before the next e call updates it.
            progressBar.setProgress(0)
            task?.let { task ->
                val totalBytes = task.N() * 1.0F / bytesPerMb
                val currentBytes = task.L() * 1.0F / bytesPerMb
                val totalMB = sizeFormat.format(totalBytes)
                val currentMB = sizeFormat.format(currentBytes)
                var progressText = findViewById<TextView>(R.id.download_progress_text)
                progressText.text = "$currentMB" + "MB/" + "$totalMB" + "MB"
            }
        }
    }

}
