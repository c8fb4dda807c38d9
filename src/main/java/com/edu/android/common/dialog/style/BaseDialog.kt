/*
 * Provides a dialog that binds itself to a host FragmentActivity's lifecycle and fans one dismiss
 * event out to many listeners. The constructor looks up the lifecycle. onCreate registers the
 * dialog as an observer and installs internalDismissListener as the only listener on Dialog
 * itself, while setOnDismissListener just appends to a list. On dismiss the observer is removed
 * and the stored listeners run in the order added. On ON_DESTROY a showing dialog is dismissed,
 * and show does nothing once the lifecycle is DESTROYED.
 */
package com.edu.android.common.dialog.style

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 基础Dialog
 * 支持生命周期管理
 */
open class BaseDialog(
    context: Context?,
    themeResId: Int
) : Dialog(context!!, themeResId), LifecycleObserver {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }

    /**
     * Bit mask read by hasFlag; while it is 0, every check for a nonzero flag returns false.
     */
    private var featureFlags = 0

    // host activity lifecycle
    private var lifecycle: Lifecycle? = null

    /**
     * 支持多个OnDismissListener回调
     */
    private val dismissListeners: MutableList<DialogInterface.OnDismissListener> = ArrayList<DialogInterface.OnDismissListener>()
    /**
     * Removes the lifecycle observer first, so a later host destroy no longer reaches this dialog,
     * then passes the same DialogInterface to each listener in insertion order.
     */
    private val internalDismissListener = DialogInterface.OnDismissListener { di ->
        //     BEGIN
        if (PatchProxy.proxy(arrayOf(di), this, patchRedirect, false, 791).isSupported) {
            return@OnDismissListener
        }
        //     END
        lifecycle?.removeObserver(this)
        for (dismissListener in dismissListeners) {
            dismissListener.onDismiss(di)
        }
    }

    /**
     * Runs during construction, so the lifecycle is known before onCreate registers the observer.
     */
    init {
        initLifecycle(context)
    }

    private fun setLifecycle(lifecycle: Lifecycle?) {
        this.lifecycle = lifecycle
    }

    private fun initLifecycle(parentContext: Context?) {
//     BEGIN
        if (PatchProxy.proxy(arrayOf(parentContext), this, patchRedirect, false, 781).isSupported) {
            return
        }
//     END
        //find host activity
        parentContext.findContextOfType(FragmentActivity::class.java)?.let {
            setLifecycle(it.lifecycle)
        }
    }

    /**
     * 是否有指定flag
     * @param flag flag值
     * @return true指定flag参数有效且已开启, false指定flag参数无效, 或未开启指定flag
     */
    fun hasFlag(flag: Int): Boolean {
        // Masks then compares, so every bit of flag must be set: with featureFlags 3, hasFlag(1)
        // gives 3 and 1 = 1, true, while hasFlag(4) gives 0, false; hasFlag(0) is always true.
        return featureFlags and flag == flag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //     BEGIN
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 782).isSupported) {
            return
        }
        //     END
        super.onCreate(savedInstanceState)
        // flag 1: fullscreen
        if (hasFlag(1)) {
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Registered on create; internalDismissListener removes it again.
        lifecycle?.addObserver(this)
        // Calls the Dialog implementation directly, because this class's setOnDismissListener only
        // adds to the list.
        super.setOnDismissListener(internalDismissListener)
    }

    /**
     * Appends rather than replaces: a listener passed twice runs twice, and null is ignored.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        //     BEGIN
        if (PatchProxy.proxy(arrayOf(listener), this, patchRedirect, false, 783).isSupported) {
            return
        }
        //     END
        addDismissListener(listener)
    }

    fun addDismissListener(listener: DialogInterface.OnDismissListener?) {
        //     BEGIN
        if (PatchProxy.proxy(arrayOf(listener), this, patchRedirect, false, 784).isSupported) {
            return
        }
        //     END
        if (listener != null) {
            dismissListeners.add(listener)
        }
    }

    override fun show() {
        //     BEGIN
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 785).isSupported) {
            return
        }
        //     END
        //若关联的宿主生命周期失效,不显示窗口dialog
        if (lifecycle?.currentState != Lifecycle.State.DESTROYED) {
            tryCatch {
                //     BEGIN
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 792).isSupported) {
                    return@tryCatch
                }
                //     END
                super.show()
            }
        }
    }

    override fun dismiss() {
        //     BEGIN
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 786).isSupported) {
            return
        }
        //     END
        tryCatch {
            //     BEGIN
            if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 790).isSupported) {
                return@tryCatch
            }
            //     END
            super.dismiss()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun lifeCycleToDestroy() {
        //     BEGIN
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 787).isSupported) {
            return
        }
        //     END
        if (isShowing) {
            // Calls Dialog.dismiss directly, skipping this class's dismiss override;
            // internalDismissListener then removes this observer.
            super.dismiss()
        }
    }
}
