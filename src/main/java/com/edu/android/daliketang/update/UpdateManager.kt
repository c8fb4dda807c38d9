/*
 * Holds one process-wide update state: checkUpdate starts a fetch through UpdateRepository. The
 * data observer caches the result in updateInfo and runs mUpdateAction, and hasUpdate and
 * showUpgradeDialog read that cache. Both observers are registered forever in init, so the
 * instance from getOrCreate stays subscribed for the life of the process. The last version shown
 * is stored in app preferences under versionKey.
 */
package com.edu.android.daliketang.update

import android.app.Activity
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider
import com.edu.android.daliketang.update.bean.UpdateInfoData
import com.edu.android.daliketang.update.repository.UpdateRepository
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UpdateManager private constructor() {
    private val repository = UpdateRepository()
    private var loading = false
    /**
     * Only assigned when a response has a positive real_version_code, so a later response with 0
     * keeps the earlier value.
     */
    private var updateInfo: UpdateInfoData? = null
    private val versionKey = "last_update_version"
    private var dialog: UpgradeDilalog? = null
    /**
     * Checked with isInitialized below, so data may arrive before any action is set.
     */
    lateinit var mUpdateAction: () -> Unit

    init {
        repository.data?.observeForever {
            if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, 3243)) {
                PatchProxy.accessDispatchVoid(arrayOf(it), this, changeQuickRedirect, false, 3243)
            } else {
                val realInfo = it.data
                if (realInfo != null) {
                    if (realInfo.real_version_code > 0) {
                        updateInfo = UpdateInfoData(realInfo)
                        UpdateLogger.info("get upgrade data ${realInfo.real_version_code}")
                    }
                    if (::mUpdateAction.isInitialized) {
                        mUpdateAction.invoke()
                    }
                }
            }
        }
        repository.loading.observeForever {
            if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, 3244)) {
                PatchProxy.accessDispatchVoid(arrayOf(it), this, changeQuickRedirect, false, 3244)
            } else {
                loading = it
            }
        }
    }

    fun showUpgradeDialog(activity: Activity, showChinese: Boolean) {
        if (PatchProxy.isSupport(arrayOf(activity, showChinese), this, changeQuickRedirect, false, 3239)) {
            PatchProxy.accessDispatchVoid(arrayOf(activity, showChinese), this, changeQuickRedirect, false, 3239)
        } else {
            // Before the first usable fetch this does nothing. The early return skips the dialog
            // only when force_update isn't 1, showChinese is false and the stored version equals
            // real_version_code. For example, stored 120 with fetched 120 returns, while fetched
            // 121 shows.
            updateInfo?.let { info ->
                //1、如果是手动版本更新，或升级包版本号与存储的版本号不一致，或版本是强制更新，则显示更新提示框
                if (info.force_update != 1 && !showChinese && SpHelper.getAppSp(
                            BaseApplication.appContext).getInt(versionKey, 0)
                    == info.real_version_code) {
                    return
                }

                // A new dialog is needed when none exists or its versionCode is unset. Otherwise
                // it is needed only when the stored activity hashCode differs from this
                // activity's.
                fun initDialog(): Boolean {
                    val targetDlg = dialog
                    if (targetDlg != null) {
                        val hashValue = activity.hashCode()
                        return if (targetDlg.versionCode != null) hashValue != targetDlg.versionCode else true//未设置，需要创建
                    }
                    return true
                }

                //2、确保保存一份dialog
                if (initDialog()) {
                    // The old dialog is dismissed before the reference moves to the new one.
                    dialog?.let {
                        it.dismiss()//及时Dismiss
                    }
                    dialog = UpgradeDilalog(activity, info)
                }

                dialog?.let {
                    // A dialog that is already showing is not shown or rebound again.
                    if (!it.isShowing) {
                        it.show()
                        it.bindUpdateInfo(info)
                        it.versionCode = activity.hashCode()
                        UpdateLogger.info("show upgrade dialog ${info.real_version_code}")
                    }
                }
                // Saved even if the dialog was already showing, so later non-forced,
                // non-showChinese calls skip this version.
                SpHelper.getAppEditor(BaseApplication.appContext).putInt(versionKey,
                        info.real_version_code).apply()
            }
        }

    }


    /**
     * 是否有更新
     */
    fun hasUpdate(): Boolean {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3241)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect,
                    false, 3241) as Boolean
        } else {
            // True only when the cached real_version_code exceeds the value k() returns; with no
            // cache the result is false.
            updateInfo?.real_version_code?.let {
                return it > DeviceInfoProvider.getInstance(
                        BaseApplication.appContext).k()
            }
            return false
        }

    }

    fun checkUpdate() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3242)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 3242)
        } else {
            // Calls made while a fetch is loading, or with a null app context, are dropped rather
            // than queued.
            BaseApplication.appContext?.let {
                if (!loading) {
                    repository.fetchUpdateInfo(it,
                            DeviceInfoProvider.getInstance(it))
                }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: UpdateManager? = null
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun getOrCreate(): UpdateManager {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3245)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false,
                        3245) as UpdateManager
            } else {
                // Double-checked locking: the @Volatile field is read without the lock, then
                // checked again inside synchronized so concurrent first calls build only one
                // UpdateManager.
                return instance ?: synchronized(this) {
                    instance ?: UpdateManager().also { instance = it }
                }
            }
        }
    }
}
