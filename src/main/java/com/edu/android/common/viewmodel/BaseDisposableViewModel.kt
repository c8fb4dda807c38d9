/*
 * A ViewModel base class whose subclasses add their Rx subscriptions to disposables, and onCleared
 * disposes all of them when the ViewModel is cleared.
 */
package com.edu.android.common.viewmodel

import androidx.lifecycle.ViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.disposables.CompositeDisposable

open class BaseDisposableViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    public override fun onCleared() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1982).isSupported) {
            return
        }

        // A disposed CompositeDisposable disposes anything added to it later right away.
        disposables.dispose()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
