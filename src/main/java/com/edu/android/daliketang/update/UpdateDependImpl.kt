/*
 * Implements IUpdateDepend by forwarding each call to the single UpdateManager returned by
 * getOrCreate. Every method except dismissUpdateDialog first asks PatchProxy whether
 * changeQuickRedirect takes over its numeric id. If it does, the call is dispatched there instead
 * of running the method's own body. hasUpdateInfo and showNormalUpdateDialog have nothing to act
 * on until start has fetched data.
 */
package com.edu.android.daliketang.update

import android.app.Activity
import androidx.annotation.Keep
import com.edu.android.common.module.depend.IUpdateDepend
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
class UpdateDependImpl : IUpdateDepend {
    override fun hasUpdateInfo(): Boolean {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3232)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false,
                    3232) as Boolean
        } else {
            return UpdateManager.getOrCreate().hasUpdate()
        }
    }

    override fun addUpdateAction(updateAction: () -> Unit) {
        if (PatchProxy.isSupport(arrayOf(updateAction), this, changeQuickRedirect, false, 3233)) {
            PatchProxy.accessDispatchVoid(arrayOf(updateAction), this, changeQuickRedirect, false,
                    3233)
        } else {
            // Only one action is kept, and a later call replaces it. It runs on every response
            // whose inner data is non-null.
            UpdateManager.getOrCreate().mUpdateAction = updateAction
        }
    }

    override fun start() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3234)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 3234)
        } else {
            UpdateManager.getOrCreate().checkUpdate()
        }
    }

    override fun showNormalUpdateDialog(activity: Activity?, show: Boolean) {
        if (PatchProxy.isSupport(arrayOf(activity, show), this, changeQuickRedirect, false, 3235)) {
            PatchProxy.accessDispatchVoid(arrayOf(activity, show), this, changeQuickRedirect, false,
                    3235)
        } else {
            // show is passed on as showChinese, which shows the dialog even for a version already
            // recorded as seen.
            UpdateManager.getOrCreate().showUpgradeDialog(activity!!, show)
        }
    }

    override fun dismissUpdateDialog() {

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
