/*
 * Shared transformer making an Observable subscribe on the io scheduler and emit on the Android
 * main thread; io2Main applies it and casts back to the element type.
 */
package com.edu.android.common.rx

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object IoMainObservableTransformer : ObservableTransformer<Any, Any> {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    override fun apply(upstream: Observable<Any>): Observable<Any> {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(upstream),
            this, patchRedirect, false, 1263)
        // When PatchProxy reports the call handled, its result replaces the scheduling below.
        if (proxyResult.isSupported) {
            return proxyResult.result as Observable<Any>
        }
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
